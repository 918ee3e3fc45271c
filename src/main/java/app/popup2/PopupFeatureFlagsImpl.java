/*
 * Reads popup feature switches from FeatureConfigManager string values, where only "1" counts as
 * on, and maps the remote "pop_m_m" code to a MatchMethod. Builds that are not release builds
 * always turn the gif test on and always use FIRST_4_REVERSE_MAX.
 */
package app.popup2;

import app.feature.FeatureConfigManager;

import com.bralerix.inputmethod.keyboard.pop.flash.model.MatchMethod;

import debug.DebugConfig;
import ml.ImeStateSource;

public class PopupFeatureFlagsImpl implements ImeStateSource {
    @Override
    public boolean isKikaGifTestEnabled() {
        return "1".equals(FeatureConfigManager.getInstance().getString("kika_gif_test"
                , "0")) || !DebugConfig.RELEASE;
    }

    @Override
    public boolean isInputPopupEnabled() {
        return "1".equals(FeatureConfigManager.getInstance().getString("popup_show_input"
                , "1"));
    }

    @Override
    public boolean isSendPopupEnabled() {
        return "1".equals(FeatureConfigManager.getInstance().getString("popup_show_send"
                , "1"));
    }

    @Override
    public MatchMethod getMatchMethod() {
        String matchMethod = !DebugConfig.RELEASE ? "3" : FeatureConfigManager.getInstance().getString("pop_m_m"
                , "0");
        // Codes are compared as strings. Any code other than "1", "2" or "3" gives NORMAL, so "7"
        // or "" gives the same result as "0".
        switch (matchMethod) {
            case "0":
                return MatchMethod.NORMAL;
            case "3":
                return MatchMethod.FIRST_4_REVERSE_MAX;
            case "2":
                return MatchMethod.ALL_MATCH;
            case "1":
                return MatchMethod.REVERSE_MAX;
            default:
                return MatchMethod.NORMAL;
        }
    }
}
