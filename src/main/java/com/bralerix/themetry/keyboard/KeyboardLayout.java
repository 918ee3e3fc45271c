package com.bralerix.themetry.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import androidx.annotation.XmlRes;

import com.synovik.inputmethod.R;

import java.util.ArrayList;
import java.util.List;

import keyboard.theme.pack.ThemePack;

/**
 * 一个键盘的所有信息(View布局 尺寸 大小),可获取所有key的信息用于后期View绘制
 */

public class KeyboardLayout {

    /**
     * Provisional defaults until a Keyboard tag's attributes replace them.
     */
    private int defaultHorizontalGap;
    private int defaultVerticalGap;
    private int defaultKeyWidth;
    private int defaultKeyHeight;

    /**
     * 键盘顶部到第一行按键的偏移
     */
    private int rowGap;

    /**
     * 按键绘制区左右间距
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingBottom;

    private int keyboardWidth;
    private int keyboardHeight;

    // 键盘的长度,宽度,不是Key绘制区域的长宽,这些是包括按键间距和内边距的
    private int inputWidth;
    private int inputHeight;

    private int keyAreaWidth;
    private int keyAreaHeight;

    private List<KeyboardKey> keys;
    private ArrayList<KeyboardRow> rows = new ArrayList<>();

    /**
     * Container for keys in the keyboard.
     * Some of the key size defaults can be overridden per row from what the {@link KeyboardLayout}
     * defines.
     */
    public static class KeyboardRow {
        /**
         * Defines the default width of a key in this row.
         */
        public int keyWidth;
        /**
         * Defines the default height of a key in this row.
         */
        public int rowHeight;
        /**
         * Default horizontal gap for this row.
         */
        public int horizontalGap;
        /**
         * Vertical gap following this row.
         */
        public int verticalGap;

        public int edgeGap;

        /**
         * Edge flags for this row of keys.
         */
        public int edgeFlags;

        private KeyboardLayout layout;

        ArrayList<KeyboardKey> keys = new ArrayList<>();

        /**
         * Row values fall back to the keyboard defaults. Width fractions are of keyAreaWidth,
         * height and gap fractions of inputHeight.
         */
        KeyboardRow(Resources res, KeyboardLayout parent, XmlResourceParser parser) {
            this.layout = parent;
            TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);
            keyWidth = readDimension(a, 2, layout.keyAreaWidth, layout.defaultKeyWidth);
            rowHeight = readDimension(a, 1, layout.inputHeight, layout.defaultKeyHeight);
            horizontalGap = readDimension(a, 0, layout.keyAreaWidth, layout.defaultHorizontalGap);
            verticalGap = readDimension(a, 7, layout.inputHeight, layout.defaultVerticalGap);
            edgeGap = readDimension(a, 7, layout.inputHeight, layout.defaultVerticalGap);
            a.recycle();
            a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.KeyboardRow);
            this.edgeFlags = a.getInt(1, 0);
            a.recycle();
        }

        static KeyboardLayout getLayout(KeyboardRow row) {
            return row.layout;
        }

    }

    /**
     * Class for describing the position and characteristics of a single key in the keyboard.
     */
    public static class KeyboardKey {

        // Dimensions from the Keyboard
        /** Width of the key, not including the gap */
        public int keyWidth;
        /** Height of the key, not including the gap */
        public int keyHeight;
        /** The horizontal gap before this key */
        public int horizontalGap;

        /** The vertical gap before key row and this key */
        public int verticalGap;
        /** The x coordinate of the key in the keyboard layout */
        public int centerX;
        /** The y coordinate of the key in the keyboard layout */
        public int keyY;

        /**
         * The current pressed state of this key.
         */
        private boolean pressed;
        /**
         * Label to display
         */
        public CharSequence label;
        /**
         * 按键右上角绘制的提示字符
         */
        public CharSequence popupCharacters;
        /**
         * Key code, -1 if not specified.
         */
        public int keyCode;

        public int iconId;

        /**
         * 库中字符索引
         */
        public int outputCode;

        public int popupKeyboardId;

        /**
         * Edge flags of this key, combined with the flags of its row.
         */
        public int edgeFlags;

        private final int keyType;


        /**
         * Shared arrays returned by getKeyState(). Callers compare them by reference, so they must
         * never be modified.
         */
        private static final int[] checkableCheckedState = {android.R.attr.state_checkable,
                android.R.attr.state_checked};
        private static final int[] pressedCheckableCheckedState = {android.R.attr.state_pressed,
                android.R.attr.state_checkable, android.R.attr.state_checked};
        private static final int[] checkableState = {android.R.attr.state_checkable};
        private static final int[] pressedCheckableState = {android.R.attr.state_pressed,
                android.R.attr.state_checkable};
        private static final int[] noState = {};
        private static final int[] pressedState = {android.R.attr.state_pressed};
        private static final int[] emptyState = {android.R.attr.state_empty};

        public static final int[] singleState = {android.R.attr.state_single};
        private static final int[] pressedSingleState = {android.R.attr.state_single, android.R.attr.state_pressed};

        private static final int[] activeState = {android.R.attr.state_active};
        private static final int[] pressedActiveState = {android.R.attr.state_active, android.R.attr.state_pressed};

        private KeyboardLayout layout;

        /**
         * The key starts from its row's values, and the key's own attributes override them.
         */
        KeyboardKey(Resources res, KeyboardRow parent, int x, int y, XmlResourceParser parser) {
            this.layout = KeyboardRow.getLayout(parent);
            keyHeight = parent.rowHeight;
            keyWidth = parent.keyWidth;
            horizontalGap = parent.horizontalGap;
            verticalGap = parent.verticalGap;
            edgeFlags = parent.edgeFlags;

            TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser),
                    R.styleable.Keyboard);
            keyWidth = readDimension(a, 2, layout.keyAreaWidth,
                    parent.keyWidth);
            keyHeight = readDimension(a, 1, layout.inputHeight,
                    parent.rowHeight);
            horizontalGap = readDimension(a, 0, layout.keyAreaWidth,
                    parent.horizontalGap);

            verticalGap = readDimension(a, 7, layout.inputHeight,
                    parent.verticalGap);
            a.recycle();

            a = res.obtainAttributes(Xml.asAttributeSet(parser),
                    R.styleable.KeyboardKey);
            this.keyCode = a.getInt(1, -1);

            // Horizontal position of the key
            x = readDimension(a, 12, layout.keyAreaWidth, x);
            // x plus half the gap: x=10 with a 6px gap gives 13. KeyboardView uses this as the
            // key's left drawing origin.
            centerX = x + horizontalGap / 2;
            // Vertical position of the key
            keyY = y;
            // The key's top is the row's y plus this key's vertical gap.
            keyY += verticalGap;
            // The gap comes out of the slot width: a 100px slot with a 6px gap leaves a 94px key.
            keyWidth -= horizontalGap;
            keyHeight -= layout.defaultVerticalGap;
            // Combine the row's edge flags with the key's own
            int keyEdgeFlags = a.getInt(7, 0);
            edgeFlags |= keyEdgeFlags;

            label = a.getText(10);

            outputCode = ThemePack.indexOfKeyName(a.getText(9));

            popupCharacters = a.getText(8);

            iconId = a.getInt(16, -1);

            popupKeyboardId = a.getInt(2, -1);

            // Default type 1 falls to the default branch of getKeyState().
            keyType = a.getInt(0, 1);

            a.recycle();
        }

        public int getKeyCode() {
            return keyCode;
        }


        public int getPopupKeyboardId() {
            return popupKeyboardId;
        }

        /**
         * Marks the key as pressed.
         */
        public void press() {
            pressed = true;
        }

        /**
         * Returns the drawable state for this key's type and pressed state.
         */
        final int[] getKeyState() {
            // Type 0 maps to state_empty when not pressed; unlisted types get no state.
            switch (keyType) {
                case 2:
                    if (pressed)
                        return pressedSingleState;
                    else return singleState;
                case 3:
                case 6:
                    if (pressed)
                        return pressedActiveState;
                    else return activeState;
                case 4:
                    if (pressed)
                        return pressedCheckableState;
                    else return checkableState;
                case 5:
                    if (pressed)
                        return pressedCheckableCheckedState;
                    else
                        return checkableCheckedState;
                case 0:
                    if (pressed)
                        return pressedState;
                    else return emptyState;
                default:
                    if (pressed)
                        return pressedState;
                    else
                        return noState;
            }
        }

        public boolean isPressed() {
            return pressed;
        }

        /**
         * Changes the pressed state of the key to released.
         *
         */
        public void release() {
            pressed = false;
        }

        public String getLabelText() {
            return label.toString();
        }

        public int getIconId() {
            return iconId;
        }

        /** The index of this key's row, top row 0; -1 before the key is added to a row. */
        public int getRow() {
            for (int i = 0; i < layout.rows.size(); i++) {
                if (layout.rows.get(i).keys.contains(this)) {
                    return i;
                }
            }
            return -1;
        }

        /** The index of this key in its row, from the left; -1 before it is added to a row. */
        public int getColumn() {
            for (KeyboardRow row : layout.rows) {
                int index = row.keys.indexOf(this);
                if (index >= 0) {
                    return index;
                }
            }
            return -1;
        }
    }

    /**
     * Creates a keyboard from the given xml key layout file.
     *
     * @param context        the application or service context
     * @param layoutTemplate the id of the xml resource file describing the keyboard
     * @param width          the width of the input area to fit the key layout
     * @param height         the height of the input area to fit the key layout
     */
    public KeyboardLayout(Context context, @XmlRes int layoutTemplate, int width, int height) {
        inputWidth = width;
        inputHeight = height;
        keyAreaWidth = width;
        keyAreaHeight = height;
        defaultHorizontalGap = 0;
        // Until a Keyboard tag is parsed, keys are a tenth of the width and square.
        defaultKeyWidth = width / 10;
        defaultVerticalGap = 0;
        defaultKeyHeight = defaultKeyWidth;
        keys = new ArrayList<>();
        Resources res = context.getResources();
        XmlResourceParser parser = res.getXml(layoutTemplate);
        try {
            parseLayout(context, parser);
        } finally {
            parser.close();
        }
    }

    static int getKeyAreaWidth(KeyboardLayout layout) {
        return layout.keyAreaWidth;
    }

    static int getDefaultKeyHeight(KeyboardLayout layout) {
        return layout.defaultKeyHeight;
    }

    static int getDefaultHorizontalGap(KeyboardLayout layout) {
        return layout.defaultHorizontalGap;
    }

    static int getDefaultVerticalGap(KeyboardLayout layout) {
        return layout.defaultVerticalGap;
    }

    static int getDefaultKeyWidth(KeyboardLayout layout) {
        return layout.defaultKeyWidth;
    }

    static int getInputHeight(KeyboardLayout layout) {
        return layout.inputHeight;
    }

    /**
     * A dimension becomes a pixel offset and a fraction is scaled by the given base, then rounded.
     * 10% of 1080 is 108. Any other type gives defValue.
     */
    static int readDimension(TypedArray array, int index, int fraction, int defValue) {
        TypedValue value = array.peekValue(index);
        if (value != null && value.type == TypedValue.TYPE_DIMENSION) {
            return array.getDimensionPixelOffset(index, defValue);
        }
        if (value != null && value.type == TypedValue.TYPE_FRACTION) {
            return Math.round(array.getFraction(index, fraction, fraction, defValue));
        }
        return defValue;
    }

    private void parseLayout(Context context, XmlResourceParser parser) {
        boolean isKey = false;
        boolean isRow = false;
        KeyboardRow row = null;
        KeyboardKey key = null;
        Resources resource = context.getResources();
        int keyX = 0, keyY = 0;
        try {
            int event;
            while ((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (event == XmlResourceParser.START_TAG) {
                    String tag = parser.getName();
                    if ("Row".equals(tag)) {
                        // Each row restarts x at the left padding.
                        keyX = paddingLeft;
                        row = createRow(resource, parser);
                        rows.add(row);
                        isRow = true;
                    } else if ("Key".equals(tag)) {
                        if (null != row) {
                            // Keys outside any Row are ignored.
                            key = createKey(resource, row, keyX, keyY, parser);
                            keys.add(key);
                            row.keys.add(key);
                            isKey = true;
                        }
                    } else if ("Keyboard".equals(tag)) {
                        parseKeyboardAttributes(resource, parser);
                        // rowGap is added once, above the first row.
                        keyY += rowGap;
                    }
                } else if (event == XmlResourceParser.END_TAG) {
                    // The first end tag after a Key start closes that key; continue stops it from
                    // also being treated as the row end.
                    if (isKey) {
                        // The next key starts where this slot ends, at x plus the slot width. x=10
                        // with a 100px slot and a 6px gap gives 110.
                        keyX = key.centerX + key.horizontalGap / 2 + key.keyWidth;
                        isKey = false;
                        continue;
                    }
                    if (isRow && null != row) {
                        // Half the row gap is added after the last key, and the widest row end is
                        // tracked.
                        keyX += row.horizontalGap / 2;
                        if (keyX > keyboardWidth) {
                            keyboardWidth = keyX;
                        }
                        // Rows stack by rowHeight; per-key vertical gaps only shift keyY inside
                        // the row.
                        keyY += row.rowHeight;
                        isRow = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The final width is the widest row end plus right padding, capped at inputWidth.
        keyboardWidth = Math.min(inputWidth, keyboardWidth + paddingRight);
        keyboardHeight = keyY + paddingBottom;
    }

    private void parseKeyboardAttributes(Resources resources, XmlResourceParser parser) {
        final TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);
        paddingLeft = readDimension(array, 4, inputWidth, 0);
        paddingRight = readDimension(array, 5, inputWidth, 0);
        rowGap = readDimension(array, 6, inputHeight, 0);
        paddingBottom = readDimension(array, 3, inputHeight, 0);
        // Must run before the defaults below, because their fractions use the key area size.
        keyAreaWidth = inputWidth - paddingLeft - paddingRight;
        keyAreaHeight = inputHeight - rowGap - paddingBottom;
        defaultKeyWidth = readDimension(array, 2, keyAreaWidth, keyAreaWidth / 10);
        // Key height falls back to 50px when the attribute is absent.
        defaultKeyHeight = readDimension(array, 1, keyAreaHeight, 50);
        defaultHorizontalGap = readDimension(array, 0, keyAreaWidth, 0);
        defaultVerticalGap = readDimension(array, 7, keyAreaHeight, 0);
        array.recycle();
    }


    /**
     * Factory hooks so subclasses can supply their own key and row types.
     */
    protected KeyboardKey createKey(Resources res, KeyboardRow parent, int x, int y,
                                    XmlResourceParser parser) {
        return new KeyboardKey(res, parent, x, y, parser);
    }

    protected KeyboardRow createRow(Resources res, XmlResourceParser parser) {
        return new KeyboardRow(res, this, parser);
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public List<KeyboardKey> getKeys() {
        return keys;
    }

    public int getKeyboardWidth() {
        return keyboardWidth;
    }

}
