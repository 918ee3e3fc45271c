package ml;

import com.bralerix.inputmethod.keyboard.pop.flash.model.MatchMethod;

/**
 * Feature switches of the flash popup, read from the feature config (app.popup2.PopupFeatureFlagsImpl).
 */
public interface ImeStateSource {
    boolean isKikaGifTestEnabled();

    boolean isInputPopupEnabled();

    boolean isSendPopupEnabled();

    MatchMethod getMatchMethod();
}
