/*
 * Maps an editor's input type to one of five keyboard kinds by checking the input class first and,
 * for text, its variation; anything unmatched is TEXT.
 */
package keyboardparams;

/** What kind of editor a keyboard was built for; taken from the EditorInfo input type. */
public enum KeyboardMode {
    TEXT,
    EMAIL,
    URL,
    NUMBER,
    PHONE;

    public static KeyboardMode fromInputType(int inputType) {
        int cls = inputType & android.text.InputType.TYPE_MASK_CLASS;
        int variation = inputType & android.text.InputType.TYPE_MASK_VARIATION;
        if (cls == android.text.InputType.TYPE_CLASS_NUMBER) {
            return NUMBER;
        }
        if (cls == android.text.InputType.TYPE_CLASS_PHONE) {
            return PHONE;
        }
        if (cls == android.text.InputType.TYPE_CLASS_TEXT) {
            // Variation values only have meaning within their class, so they are compared only
            // under the text class, and number or phone types never reach this check.
            if (variation == android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    || variation == android.text.InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
                return EMAIL;
            }
            if (variation == android.text.InputType.TYPE_TEXT_VARIATION_URI) {
                return URL;
            }
        }
        return TEXT;
    }
}
