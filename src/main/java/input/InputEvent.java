/*
 * Describes one keyboard input: its type, text, flag bits, code point, key code, touch position
 * and creation time. The factories fill in the flag bits (2 for shift, 8 for spacing, while 4
 * suppresses output), and getOutputText picks the text to emit from the event type.
 */
package input;

import com.bralerix.utils.EmojiCodeUtils;

public class InputEvent {
    public InputEventType eventType;
    public CharSequence text;
    public int flags;
    public int codePoint;
    public int keyCode;
    public int x;
    public int y;
    public String outputText;
    /**
     * Set by the constructor from System.currentTimeMillis.
     */
    public long stamp;
    public InputEvent(InputEventType type, CharSequence text, String outputText, int flags, int codePoint, int keyCode,
                      int x, int y) {
        this.eventType = type;
        this.text = text;
        this.flags = flags;
        this.codePoint = codePoint;
        this.keyCode = keyCode;
        this.x = x;
        this.y = y;
        this.outputText = outputText;
        this.stamp = System.currentTimeMillis();
    }

    // key press event with flag 8 and key code 0
    public static InputEvent createKeyEvent(int codePoint, int x, int y) {
        return new InputEvent(
                InputEventType.EVENT_KEYPRESS, null, null, 8, codePoint, 0, x, y);
    }

    // key press event carrying output text, optionally with the shift flag
    public static InputEvent createKeyEventWithText(int codePoint, int keyCode,
                                                    String outputText, int x, int y, boolean hasShiftFlag) {
        return new InputEvent(InputEventType.EVENT_KEYPRESS, null, outputText,
                hasShiftFlag ? 2 : 0, codePoint, keyCode, x, y);
    }

    /**
     * Code point -1 and coordinates -1 mark that none apply, so isInvalidCodePoint returns true.
     */
    public static InputEvent createSoftwareText(CharSequence text, int keyCode) {
        return new InputEvent(InputEventType.EVENT_SOFTWARE_GENERATED_STRING, text, null,
                0, -1, keyCode, -1, -1);
    }

    /**
     * Flag 4 overrides the type and yields "". Key presses are converted from their code point,
     * the gesture, suggestion and software types return text, and all other types return "".
     */
    public CharSequence getOutputText() {
        if (hasNoTextFlag()) {
            return "";
        }
        switch (eventType) {
            case EVENT_KEYPRESS:
                return EmojiCodeUtils.fromCodePoint(codePoint);
            case EVENT_SOFTWARE_GENERATED_STRING:
            case EVENT_GESTURE:
            case EVENT_SUGGESTION_PICKED:
                return text;
            default:
                return "";
        }
    }

    public boolean hasNoTextFlag() {
        return (flags & 4) != 0;
    }

    public boolean isInvalidCodePoint() {
        return -1 == codePoint;
    }

    public boolean hasShiftFlag() {
        return (flags & 2) != 0;
    }

    public boolean hasSpacingFlag() {
        return (flags & 8) != 0;
    }

    @Override
    public String toString() {
        return "InputEvent{mType=" + eventType + ", mOutputText='" + outputText + "', mText=" + text + ", mFlags=" + flags
                + ", mCodePoint=" + codePoint + ", mKeyCode=" + keyCode + ", mX=" + x + ", mY=" + y + ", stamp=" + stamp + "}";
    }

    /**
     * Input event type.
     */
    public enum InputEventType {
        EVENT_NOT_HANDLED,
        EVENT_KEYPRESS,
        EVENT_TOGGLE,
        EVENT_MORE_KEY,
        EVENT_GESTURE,
        EVENT_SUGGESTION_PICKED,
        EVENT_SOFTWARE_GENERATED_STRING,
        EVENT_CURSOR_MOVE
    }
}
