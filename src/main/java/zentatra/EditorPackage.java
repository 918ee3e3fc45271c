package zentatra;

import com.android.inputmethod.latin.LatinIME;

public class EditorPackage {
    public static String getCurrentPackageName() {
        // When getCurrentInputEditorInfo() is null a fixed package name is returned instead of null.
        if (LatinIME.getInstance() != null && LatinIME.getInstance().getCurrentInputEditorInfo() != null) {
            return LatinIME.getInstance().getCurrentInputEditorInfo().packageName;
        }
        //default get third party fb messager
        return "com.facebook.orca";
    }
}
