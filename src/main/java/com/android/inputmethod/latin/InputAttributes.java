package com.android.inputmethod.latin;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

/**
 * What the current editor allows, read from its EditorInfo: suggestions, auto-correction and
 * composing.
 */
public class InputAttributes {
    /** The editor asks for no auto-correction (or is not a plain text field). */
    public final boolean noAutoCorrect;
    /** Suggestions may be shown for this editor. */
    public final boolean shouldShowSuggestions;
    /** Words are composed (and suggested) while typing. */
    public final boolean composingEnabled;
    /** The editor has a full text connection (its input type is not TYPE_NULL). */
    public final boolean richInput;
    private final int inputType;

    public InputAttributes(EditorInfo editorInfo, boolean isFullscreenMode) {
        inputType = editorInfo == null ? InputType.TYPE_NULL : editorInfo.inputType;
        int inputClass = inputType & InputType.TYPE_MASK_CLASS;
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        boolean isText = inputClass == InputType.TYPE_CLASS_TEXT;
        boolean isPassword = isText && (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
        boolean noSuggestions = (inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0;
        boolean addressLike = variation == InputType.TYPE_TEXT_VARIATION_URI
                || variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS;
        composingEnabled = isText && !isPassword;
        shouldShowSuggestions = composingEnabled && !noSuggestions;
        noAutoCorrect = !shouldShowSuggestions || addressLike;
        richInput = inputType != InputType.TYPE_NULL;
    }

    public boolean isTypeNull() {
        return inputType == InputType.TYPE_NULL;
    }

    /** Whether this editor takes typed input at all. */
    public boolean isInputAllowed(EditorInfo editorInfo) {
        return editorInfo != null && editorInfo.inputType != InputType.TYPE_NULL;
    }
}
