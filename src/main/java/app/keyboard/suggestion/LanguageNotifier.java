/*
 * Decides whether to offer a user whose keyboard is English-only a banner listing other keyboard
 * languages, and if so builds the banner into the input board's top content area. show() goes
 * ahead only when shouldShow() allows it or the banner is already marked shown. shouldShow
 * combines a remote config flag, the device locale, the current board and preference counters, so
 * the banner appears at most twice, at least a day apart, and never after the user accepts. The
 * static shown flag and the shared click listener tie display and dismissal together: any button
 * clears the flag and removes the content.
 */
package app.keyboard.suggestion;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.IMEApplication;
import com.bralerix.ui.LanguageChooserActivity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import board.BoardModule;
import base.AppContextHolder;
import app.feature.FeatureConfigManager;
import app.graphics.DensityUtils;
import app.graphics.PrefsStore;
import app.graphics.ScreenUtils;
import app.modules.ModuleNavigator;
import app.modules.ModuleType;
import app.subtype.FeatureGate;
import app.subtype.KeyboardSubtype;
import keyboard.board.KeyboardInputModule;

public class LanguageNotifier {
    /**
     * Set while the banner is up. It lets show() rebuild the banner even when shouldShow() would
     * now refuse, for example because the count has just risen. The click listener clears it.
     */
    private static boolean shown;

    private static View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            KeyboardInputModule boardModule = InputBoardHelper.getBoardModule(ModuleType.BOARD_INPUT);
            if (boardModule == null) {
                return;
            }

            int id = view.getId();

            // The positive button opens the language chooser in a new task and writes
            // notify_try_now, after which shouldShow returns false for good.
            if (id == R.id.positive) {
                Intent intent = new Intent();
                intent.setClass(AppContextHolder.getInstance().getContext(), LanguageChooserActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getInstance().getContext().startActivity(intent);
                PrefsStore.putBoolean(LatinIME.getInstance(), "notify_try_now", true);
            }

            // Every button, including negative and close, dismisses the banner.
            setShown(false);
            boardModule.setTopContent(null, 0);
        }
    };

    static void setShown(boolean shown) {
        LanguageNotifier.shown = shown;
    }

    /**
     * Selected subtypes come first in their own order. Enabled locale keys not already selected
     * follow, resolved through a locale-to-subtype map in which an extra subtype replaces a
     * default one with the same locale. For example, selected [en_US] and enabled keys [en_US,
     * fr_FR], with fr_FR among the defaults, give [en_US, fr_FR]. Enabled keys with no subtype are
     * dropped.
     */
    private static List<KeyboardSubtype> collectLanguages() {
        List<KeyboardSubtype> languages = new ArrayList<>();
        Map<String, KeyboardSubtype> availableSubtypes = new HashMap<>();

        for (KeyboardSubtype subtype : FeatureGate.getInstance().getDefaultSubtypes()) {
            availableSubtypes.put(subtype.getLocale(), subtype);
        }

        for (KeyboardSubtype subtype : FeatureGate.getInstance().getExtraSubtypes()) {
            availableSubtypes.put(subtype.getLocale(), subtype);
        }

        List<KeyboardSubtype> selected = new ArrayList<>();
        if (FeatureGate.getInstance().getSelectedSubtypes() != null) {
            for (KeyboardSubtype selectedSubtype : FeatureGate.getInstance().getSelectedSubtypes()) {
                selected.add(selectedSubtype);
                languages.add(selectedSubtype);
            }
        }

        Set<String> selectedIds = new HashSet<>();

        for (KeyboardSubtype subtype : selected) {
            selectedIds.add(subtype.getLocale());
        }

        for (String id : FeatureGate.getInstance().getEnabledLocaleKeys()) {
            if (selectedIds.contains(id)) {
                continue;
            }
            KeyboardSubtype subtype = availableSubtypes.get(id);
            if (subtype != null) {
                languages.add(subtype);
            }
        }
        return languages;
    }

    /**
     * False when the device's language_country and nation match no LocaleEnum. Otherwise true only
     * if the collected list holds exactly one subtype whose locale is en_US.
     */
    private static boolean isOnlyEnglishLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        String language = locale.getLanguage();
        FeatureGate.LocaleEnum localeEnum = FeatureGate.LocaleEnum.getEnumByLocaleAndNation(language + "_" + country,
                ScreenUtils.getCurrentNation());
        if (localeEnum == null) {
            return false;
        }

        List<KeyboardSubtype> selectedLanguages = collectLanguages();
        return selectedLanguages.size() == 1 && selectedLanguages.get(0).getLocale().equals("en_US");
    }

    /**
     * Every gate must pass, checked in this order: remote flag not "0", device locale en_US
     * (ignoring case), not a new user's first open, input board on top of the BOARD container, no
     * prior acceptance, fewer than 2 showings, and at least a day since the last one (0 means
     * never shown). After those come only en_US selected and at least one available subtype to
     * list.
     */
    private static boolean shouldShow() {
        if (FeatureConfigManager.getInstance().getString("old_users_language_setting", "0").equals("0")) {
            return false;
        }
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String languageTag = language + "_" + country;
        if (!languageTag.equalsIgnoreCase("en_US")) {
            return false;
        }
        if (IMEApplication.getInstance() != null && !IMEApplication.getInstance().isNewUserFirstOpen()) {
            ModuleNavigator navigator = LatinIME.getInstance()
                    .getKeyboardWindow()
                    .getContainer(BoardModule.WindowMode.BOARD);
            if (navigator != null && navigator.getCurrent() != null) {
                if (!navigator.getCurrent().getClass().getName().equals(ModuleType.BOARD_INPUT.moduleName())) {
                    return false;
                }
            } else {
                return false;
            }

            if (PrefsStore.getBooleanOrDefault(LatinIME.getInstance(), "notify_try_now", false)) {
                return false;
            }
            int showCounts = PrefsStore.getIntOrDefault(LatinIME.getInstance(), "notify_show_counts", 0);
            if (showCounts >= 2) {
                return false;
            }
            long lastShowTime = PrefsStore.getLongOrDefault(LatinIME.getInstance(),
                    "notify_last_show_time", 0L);
            if (lastShowTime != 0 && System.currentTimeMillis() - lastShowTime < TimeUnit.DAYS.toMillis(1)) {
                return false;
            }

            if (isOnlyEnglishLanguage()) {
                List<KeyboardSubtype> allLanguages = FeatureGate.getInstance().getAvailableSubtypes();
                return allLanguages != null && !allLanguages.isEmpty();
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Without the input layer nothing happens, and shown is left unchanged.
     */
    public static void show() {
        KeyboardInputModule boardModule = InputBoardHelper.getBoardModule(ModuleType.BOARD_INPUT);
        if (boardModule == null) {
            return;
        }

        if (!shouldShow() && !shown) {
            return;
        }

        shown = true;

        View notifyView = LayoutInflater.from(LatinIME.getInstance()).inflate(R.layout.language_notify, null);
        View positive = notifyView.findViewById(R.id.positive);
        View negative = notifyView.findViewById(R.id.negative);
        View close = notifyView.findViewById(R.id.button_close);
        positive.setOnClickListener(clickListener);
        negative.setOnClickListener(clickListener);
        close.setOnClickListener(clickListener);
        TextView textView = notifyView.findViewById(com.gyf.immersionbar.R.id.content);
        // Lists every available subtype as flag, space and name, joined by ", ". The flag is
        // looked up by the locale's language part: for example, "fr_FR" gives the key "fr", and a
        // locale with no underscore is used whole. A subtype without a flag is shown by name only.
        List<KeyboardSubtype> availableLanguages = FeatureGate.getInstance().getAvailableSubtypes();
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < availableLanguages.size(); index++) {
            String langId = availableLanguages.get(index).getLocale();
            int j = langId.indexOf("_");
            if (j > 0) {
                langId = langId.substring(0, j);
            }
            String v_flag = FeatureGate.Flags.sFlagMap.get(langId);
            if (v_flag != null) {
                builder.append(v_flag).append(" ");
            }
            builder.append(availableLanguages.get(index).getName());
            if (index != availableLanguages.size() - 1) {
                builder.append(", ");
            }
        }
        textView.setText(builder.toString());

        // The banner height is 100 dp, converted to pixels for the service's display.
        boardModule.setTopContent(notifyView, DensityUtils.dpToPx(LatinIME.getInstance(), 100.0F));

        // Each display, including a rebuild while the banner is already shown, raises
        // notify_show_counts and stamps notify_last_show_time in one batch write; these values
        // feed the limits in shouldShow.
        int showCounts = PrefsStore.getIntOrDefault(LatinIME.getInstance(), "notify_show_counts", 0);
        Map<String, Object> changes = new HashMap<>();
        changes.put("notify_show_counts", showCounts + 1);
        changes.put("notify_last_show_time", System.currentTimeMillis());
        PrefsStore.putAll(LatinIME.getInstance(), changes);
    }
}
