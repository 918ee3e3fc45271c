package ml;

import android.view.inputmethod.EditorInfo;

/**
 * Decides whether sticker suggestions may pop up in the current editor (app.popup2.SuggestionPolicyImpl).
 */
public interface SuggestionPolicy {
    boolean isPopupEnabled();

    void updateForEditor(EditorInfo attribute);

    boolean isShowInputEnabled();

    boolean isSuggesting();

    void setStickerSuggestionEnabled(boolean enabled);

    boolean isStickerSuggestionEnabled();
}
