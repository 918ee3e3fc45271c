/*
 * Singleton that decides whether the current editor is a theme trial field. The hint text must be
 * exactly "TryThemeSpecialFlag", and the package must equal an extraPackages entry or start with
 * one of PurchaseProducts.themePackages.
 */
package app.common;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LatinIME;

import app.bootstrap.PurchaseProducts;

import java.util.ArrayList;

public class ThemeTrialWhitelist {
    private static ThemeTrialWhitelist instance;

    private ArrayList<String> extraPackages;

    private ThemeTrialWhitelist() {
        extraPackages = new ArrayList<>();
    }

    public static ThemeTrialWhitelist getInstance() {
        if (instance == null) {
            synchronized (ThemeTrialWhitelist.class) {
                if (instance == null) {
                    instance = new ThemeTrialWhitelist();
                }
            }
        }

        return instance;
    }

    public ArrayList<String> getExtraPackages() {
        if (extraPackages == null) {
            extraPackages = new ArrayList<>();
        }

        // Returns a shallow copy, so callers cannot add to or remove from the internal list.
        return (ArrayList<String>) extraPackages.clone();
    }

    public boolean isThemeTrialTarget() {
        EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        // A missing editor, hint or package means the editor is not a trial target.
        if (editorInfo == null) {
            return false;
        }

        String packageName = editorInfo.packageName;
        CharSequence hintTextSequence = editorInfo.hintText;
        if (hintTextSequence == null || TextUtils.isEmpty(hintTextSequence.toString())) {
            return false;
        }
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        final String hintText = "TryThemeSpecialFlag";
        if (!hintTextSequence.toString().equals(hintText)) {
            return false;
        }

        if (extraPackages != null && !extraPackages.isEmpty()) {
            // Extra packages need an exact match, while themePackages below match by prefix, e.g.
            // an entry "com.x" matches "com.x.y".
            for (String extraPackages : extraPackages) {
                if (extraPackages.equals(packageName)) {
                    return true;
                }
            }
        }

        String[] packageNames = PurchaseProducts.themePackages;
        if (packageNames != null && packageNames.length > 0) {
            for (String pn : packageNames) {
                if (packageName.startsWith(pn)) {
                    return true;
                }
            }
        }

        return false;
    }
}
