/*
 * Holds one key of a built keyboard: its code, labels, position and flags never change, while
 * popupKeyboardId, the row's key count, the pressed state and an icon override can be changed
 * after it is made. The builder constructor places a key from a KeyboardBuilder row; the full
 * constructor is used directly for more-keys keyboards and by Spacer. Drawing code reads the
 * label, icon, flags and drawable state, taking sizes, colours and typefaces from a KeyParams it
 * passes in. Touch code finds keys through isOnKey and the two squared distances, and
 * onPressed/onReleased switch which drawable state getCurrentDrawableState returns.
 */
package com.bralerix.inputmethod.keyboard;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.Locale;

import keyboardparams.KeyboardBuilder;
import keys.KeyIconSet;
import keys.KeyParams;

/**
 * One key of a built keyboard: what it types (code, or text for multi-character keys), what it
 * shows (label, hint, icon) and where it sits (x/y/width/height in keyboard pixels, row and column).
 * Codes below zero are function keys: -1 shift, -3 symbols shift, -2 the symbols switch, -5
 * delete; 10 is enter and 32 space.
 */
public class Key {
    /**
     * Function keys are told apart from typing keys by sign: getText returns null for any code at
     * or below zero, and toUpperCase leaves such keys alone.
     */
    public static final int CODE_SHIFT = -1;
    public static final int CODE_SWITCH_SYMBOLS = -2;
    public static final int CODE_SHIFT_SYMBOLS = -3;
    public static final int CODE_DELETE = -5;
    public static final int CODE_ENTER = 10;
    public static final int CODE_SPACE = 32;

    // labelFlags
    public static final int LABEL_FLAGS_ALIGN_LEFT = 0x01;
    /**
     * Label flags are bits OR-ed together and each check below tests one bit; for example 0x101 is
     * a left-aligned label with its hint at the top.
     */
    public static final int LABEL_FLAGS_ALIGN_RIGHT = 0x02;
    public static final int LABEL_FLAGS_ALIGN_LEFT_OF_CENTER = 0x08;
    public static final int LABEL_FLAGS_HINT_AT_TOP = 0x100;
    public static final int LABEL_FLAGS_HINT_AFTER_LABEL = 0x200;
    public static final int LABEL_FLAGS_WITH_ICON_LEFT = 0x1000;
    public static final int LABEL_FLAGS_WITH_ICON_RIGHT = 0x2000;
    public static final int LABEL_FLAGS_AUTO_SCALE = 0x4000;
    public static final int LABEL_FLAGS_SHRINK_TO_PADDING = 0x8000;
    // backgroundType
    public static final int BACKGROUND_TYPE_EMPTY = 0;
    /**
     * An empty background marks a spacer (isSpacer); a functional one makes the key a modifier and
     * picks the FUNCTIONAL_* drawable states.
     */
    public static final int BACKGROUND_TYPE_NORMAL = 1;
    public static final int BACKGROUND_TYPE_FUNCTIONAL = 2;
    // actionFlags
    public static final int ACTION_FLAGS_IS_REPEATABLE = 0x01;
    // Drawable states a theme's key background (a StateListDrawable) is picked by
    public static final int[] KEY_STATE_NORMAL = {};
    /**
     * The empty KEY_STATE_NORMAL array matches a StateListDrawable's catch-all item, and a
     * negative attribute, as in FUNCTIONAL_STATE_UNACTIVATED, matches only when that state is
     * absent.
     */
    public static final int[] KEY_STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] FUNCTIONAL_STATE_NORMAL = {android.R.attr.state_single};
    public static final int[] FUNCTIONAL_STATE_PRESSED = {android.R.attr.state_single, android.R.attr.state_pressed};
    public static final int[] FUNCTIONAL_STATE_ACTIVATED = {android.R.attr.state_single, android.R.attr.state_activated};
    public static final int[] FUNCTIONAL_STATE_UNACTIVATED = {android.R.attr.state_single, -android.R.attr.state_activated};
    public static final int[] SPACE_KEY_STATE_NORMAL = {android.R.attr.state_active};
    public static final int[] SPACE_KEY_STATE_PRESSED = {android.R.attr.state_active, android.R.attr.state_pressed};
    public static final int[] TOGGLE_STATE_ON_RELEASE = {android.R.attr.state_checkable, android.R.attr.state_checked};
    public static final int[] TOGGLE_STATE_ON_PRESSED = {android.R.attr.state_pressed, android.R.attr.state_checkable, android.R.attr.state_checked};
    public static final int[] ALTCODE_KEY_STATE = {android.R.attr.state_empty};

    private final int code;
    private final String label;
    private final String text;
    private final String hintLabel;
    private final String moreKeys;
    /**
     * x and y are the key's top left in keyboard pixels; the horizontal gap is not part of width
     * and only widens the touch area in isOnKey.
     */
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int horizontalGap;
    private final int row;
    private final int column;
    private final int iconId;
    private final int keyType;
    private final int edgeFlags;
    private final int labelFlags;
    private final int backgroundType;
    private final int actionFlags;
    private final int altCode;
    /** The id of the popup keyboard a long press opens (-1: none). */
    public int popupKeyboardId;
    /**
     * rowKeyCount is not a constructor argument: it stays 0 until setRowKeyCount is called, which
     * is why toUpperCase copies it by hand.
     */
    private int rowKeyCount;
    private Drawable iconOverride;
    private boolean pressed;

    /**
     * A key placed by the builder: x and y are the builder's current position in the row being
     * read, the height its row height. With no builder row (items built outside a keyboard) the key
     * sits at 0,0 with the keyboard's common key height.
     */
    public Key(KeyboardBuilder builder, String label, String text, int code, int width, String hintLabel,
               int labelFlags, int backgroundType, int actionFlags, int altCode, int iconId, int keyActionType,
               KeyboardBuilder.Row row) {
        // Without a row, position and indices fall back to zero and the height to the builder's
        // most common key height (0 with no builder either). Edge flags are 0, there are no
        // moreKeys, popupKeyboardId starts at -1 (no popup), and the column is the row's keyCount
        // at the moment the key is built.
        this(code, label, text, hintLabel, null,
                row != null ? row.currentX : 0, row != null ? row.y : 0, width,
                row != null ? row.height : builder != null ? builder.mostCommonKeyHeight : 0, builder != null ? builder.horizontalGap : 0,
                row != null ? row.index : 0, row != null ? row.keyCount : 0, iconId, keyActionType, 0, -1,
                labelFlags, backgroundType, actionFlags, altCode);
    }

    public Key(int code, String label, String text, String hintLabel, String moreKeys, int x, int y,
               int width, int height, int horizontalGap, int row, int column, int iconId, int keyType,
               int edgeFlags, int popupKeyboardId, int labelFlags, int backgroundType, int actionFlags,
               int altCode) {
        this.code = code;
        this.label = label;
        this.text = text;
        this.hintLabel = hintLabel;
        this.moreKeys = moreKeys;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.horizontalGap = horizontalGap;
        this.row = row;
        this.column = column;
        this.iconId = iconId;
        this.keyType = keyType;
        this.edgeFlags = edgeFlags;
        this.popupKeyboardId = popupKeyboardId;
        this.labelFlags = labelFlags;
        this.backgroundType = backgroundType;
        this.actionFlags = actionFlags;
        this.altCode = altCode;
    }

    /** A copy with the label, code and long-press keys upper-cased, for the shifted alphabet. */
    public Key toUpperCase(Locale locale) {
        // Only a one-character label whose code is a positive letter is changed; function keys,
        // digits, symbols and multi-character labels return this same object, not a copy.
        if (code <= 0 || label == null || label.length() != 1 || !Character.isLetter(code)) {
            return this;
        }
        // Upper-casing follows the locale's rules, e.g. "i" becomes "İ" under Turkish, and can
        // lengthen the label (German "ß" gives "SS"); the new code is the first code point of the
        // result, so "SS" gets code 'S'.
        String upper = label.toUpperCase(locale);
        Key key = new Key(upper.codePointAt(0), upper, text, hintLabel,
                moreKeys != null ? moreKeys.toUpperCase(locale) : null, x, y, width, height,
                horizontalGap, row, column, iconId, keyType, edgeFlags, popupKeyboardId, labelFlags,
                backgroundType, actionFlags, altCode);
        key.rowKeyCount = rowKeyCount;
        return key;
    }

    public void setRowKeyCount(int count) {
        rowKeyCount = count;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /** What the key commits: its output text, or its code as a character. */
    public String getText() {
        // Example: text "com" returns "com"; with no text, code 97 returns "a" and code 32 a
        // space, while code -5 (delete) or 0 (a spacer) returns null, so callers must handle null.
        if (text != null) {
            return text;
        }
        if (code > 0) {
            return new String(Character.toChars(code));
        }
        return null;
    }

    public String getHintLabel() {
        return hintLabel;
    }

    /** What the key's preview shows: its label. */
    public String getHintText() {
        return label;
    }

    public String getMoreKeys() {
        return moreKeys;
    }

    /** One entry of the long-press keys: what it shows and the code it types. */
    public static class SubKey {
        public final String label;
        public final int code;

        SubKey(String label) {
            this.label = label;
            this.code = label.codePointAt(0);
        }
    }

    /** The long-press keys (moreKeys, comma separated); a multi-code key's characters otherwise. */
    public SubKey[] getSubKeys() {
        // moreKeys wins whenever it is non-empty; text is only used when it holds more than one
        // code point, so a plain letter key with no moreKeys gets an empty array.
        String source = !TextUtils.isEmpty(moreKeys) ? moreKeys : (hasMultipleCodes() ? text : null);
        if (TextUtils.isEmpty(source)) {
            return new SubKey[0];
        }
        // moreKeys is split at commas, e.g. "à,á,â" gives three entries (String.split drops
        // trailing empty parts, so "a,b," gives two); text is split into single code points, so
        // "ab" gives "a" and "b". Each part must be non-empty, since SubKey reads its first code
        // point.
        String[] parts = source.equals(moreKeys) ? moreKeys.split(",")
                : source.codePoints().mapToObj(cp -> new String(Character.toChars(cp))).toArray(String[]::new);
        SubKey[] subKeys = new SubKey[parts.length];
        for (int i = 0; i < parts.length; i++) {
            subKeys[i] = new SubKey(parts[i]);
        }
        return subKeys;
    }

    public boolean hasPopupHint() {
        return !TextUtils.isEmpty(moreKeys) || popupKeyboardId != -1;
    }

    public boolean hasMultipleCodes() {
        // Counts code points, not chars, so one character stored as a surrogate pair still counts
        // as a single code.
        return text != null && text.codePointCount(0, text.length()) > 1;
    }

    public int getX() {
        return x;
    }

    public int getLeft() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    /** The width the key is drawn with: its slot less the gap. */
    public int getDrawWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getRowKeyCount() {
        return rowKeyCount;
    }

    public int getElementId() {
        return keyType;
    }

    public int getEdgeFlags() {
        return edgeFlags;
    }

    public int getIcon() {
        return iconId;
    }

    public Drawable getIconOverride() {
        return iconOverride;
    }

    public void setIconOverride(Drawable drawable) {
        iconOverride = drawable;
    }

    public boolean isPressed() {
        return pressed;
    }

    /** The drawable state its background is drawn in: function keys, space and the others, pressed or not. */
    public int[] getCurrentDrawableState() {
        // The functional test comes first, so a space key with a functional background gets the
        // functional states, not the space ones.
        if (backgroundType == BACKGROUND_TYPE_FUNCTIONAL) {
            return pressed ? FUNCTIONAL_STATE_PRESSED : FUNCTIONAL_STATE_NORMAL;
        }
        if (code == CODE_SPACE) {
            return pressed ? SPACE_KEY_STATE_PRESSED : SPACE_KEY_STATE_NORMAL;
        }
        return pressed ? KEY_STATE_PRESSED : KEY_STATE_NORMAL;
    }

    public void onPressed() {
        pressed = true;
    }

    public void onReleased() {
        pressed = false;
    }

    public boolean isSpacer() {
        return backgroundType == BACKGROUND_TYPE_EMPTY;
    }

    public boolean isModifier() {
        // Shift and symbol codes count as modifiers whatever their background; delete does not,
        // unless its background is functional.
        return backgroundType == BACKGROUND_TYPE_FUNCTIONAL
                || code == CODE_SHIFT || code == CODE_SHIFT_SYMBOLS || code == CODE_SWITCH_SYMBOLS;
    }

    public boolean isRepeatable() {
        // Delete repeats even without the repeatable flag.
        return (actionFlags & ACTION_FLAGS_IS_REPEATABLE) != 0 || code == CODE_DELETE;
    }

    public int getAltCode() {
        return altCode;
    }

    public boolean isDeleteStyleKey() {
        return code == CODE_DELETE;
    }

    public boolean isDeleteStyleLabelKey() {
        return code == CODE_DELETE && label != null;
    }

    public boolean isLabelVisible() {
        return !TextUtils.isEmpty(label);
    }

    public boolean isAlignLeft() {
        return (labelFlags & LABEL_FLAGS_ALIGN_LEFT) != 0;
    }

    public boolean isAlignRight() {
        return (labelFlags & LABEL_FLAGS_ALIGN_RIGHT) != 0;
    }

    public boolean isAlignLeftOfCenter() {
        return (labelFlags & LABEL_FLAGS_ALIGN_LEFT_OF_CENTER) != 0;
    }

    public boolean hasIconLeftOfLabel() {
        return (labelFlags & LABEL_FLAGS_WITH_ICON_LEFT) != 0;
    }

    public boolean hasIconRightOfLabel() {
        return (labelFlags & LABEL_FLAGS_WITH_ICON_RIGHT) != 0;
    }

    public boolean isHintAfterLabel() {
        return (labelFlags & LABEL_FLAGS_HINT_AFTER_LABEL) != 0;
    }

    public boolean isHintAtTop() {
        return (labelFlags & LABEL_FLAGS_HINT_AT_TOP) != 0;
    }

    public boolean isLabelScaledToFit() {
        return (labelFlags & LABEL_FLAGS_AUTO_SCALE) != 0;
    }

    public boolean isLabelShrunkToPadding() {
        return (labelFlags & LABEL_FLAGS_SHRINK_TO_PADDING) != 0;
    }

    public Typeface getLabelTypeface() {
        // Labels longer than one char, such as "ABC", are drawn bold.
        return label != null && label.length() > 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
    }

    public Typeface getTypeface() {
        return getLabelTypeface();
    }

    /** The key's icon at that alpha: its override when set, else its icon id in iconSet. */
    public Drawable getIcon(KeyIconSet iconSet, int alpha, KeyParams keyParams) {
        // The override wins over the icon set; with neither, null is returned. The alpha is set on
        // the returned drawable object itself, so it stays set for anyone else holding that same
        // object.
        Drawable icon = iconOverride != null ? iconOverride
                : iconSet != null ? iconSet.getIconDrawable(iconId) : null;
        if (icon != null) {
            icon.setAlpha(alpha);
        }
        return icon;
    }

    /** The icon a preview of this key shows. */
    public Drawable getIconDrawable(KeyIconSet iconSet) {
        return iconOverride != null ? iconOverride
                : iconSet != null ? iconSet.getIconDrawable(iconId) : null;
    }

    /** Label size: the letter size for one-character labels, the label size otherwise. */
    public float getTextSize(KeyParams keyParams) {
        // Example: label "a" or a null label uses keyParams.textSize, "ABC" uses
        // keyParams.labelSize; length counts chars, so a label stored as a surrogate pair counts
        // as two.
        return label != null && label.length() > 1 ? keyParams.labelSize : keyParams.textSize;
    }

    public float getLabelSize(KeyParams keyParams) {
        return getTextSize(keyParams);
    }

    public Typeface getTypeface(KeyParams keyParams) {
        // Single-character and null labels use the typeface from keyParams; longer labels use the
        // bold default from getLabelTypeface.
        return label != null && label.length() > 1 ? getLabelTypeface() : keyParams.typeface;
    }

    public Typeface getLabelTypeface(KeyParams keyParams) {
        return getTypeface(keyParams);
    }

    public int getLabelColor(KeyParams keyParams) {
        return keyParams.textColor;
    }

    public float getHintLabelSize(KeyParams keyParams) {
        return keyParams.hintLabelSize;
    }

    public int getHintLabelColor(KeyParams keyParams) {
        return keyParams.hintLabelColor;
    }

    public int getEllipsisColor(KeyParams keyParams) {
        return keyParams.ellipsisColor;
    }

    /** True when (x, y) lies inside the key's slot, gaps included. */
    public boolean isOnKey(int x, int y) {
        // Half the gap is added on each side and bounds are half-open: with x 100, width 50 and
        // gap 10 the key takes x from 95 up to but not including 155, and y from its top to just
        // below top plus height.
        int left = this.x - horizontalGap / 2;
        int right = this.x + width + horizontalGap / 2;
        return x >= left && x < right && y >= this.y && y < this.y + height;
    }

    public int squaredDistanceToEdge(int x, int y) {
        int left = this.x;
        int right = left + width;
        int top = this.y;
        int bottom = top + height;
        // The point is clamped into the key's rectangle, right and bottom edges included, so the
        // result is 0 anywhere on the key. Example: key 0..50 by 0..40 and point (60, 50) clamp to
        // (50, 40), giving 10*10 + 10*10 = 200.
        int edgeX = x < left ? left : (x > right ? right : x);
        int edgeY = y < top ? top : (y > bottom ? bottom : y);
        int dx = x - edgeX;
        int dy = y - edgeY;
        return dx * dx + dy * dy;
    }

    public int squaredDistanceToCenter(int x, int y) {
        // The centre uses integer halves: width 51 at x 0 puts it at 25.
        int dx = x - (this.x + width / 2);
        int dy = y - (this.y + height / 2);
        return dx * dx + dy * dy;
    }

    @Override
    public String toString() {
        // A key with no label prints its code instead, e.g. -5.
        return "Key{" + (label != null ? label : code) + " " + x + "," + y + " " + width + "x" + height + "}";
    }

    /** A gap in a row: it takes room and draws nothing. */
    public static class Spacer extends Key {
        public Spacer(int x, int y, int width, int height, int row, int column) {
            // Code 0, no label and an empty background: isSpacer is true, getText returns null and
            // there is no popup (-1).
            super(0, null, null, null, null, x, y, width, height, 0, row, column, 0, 0, 0, -1, 0,
                    BACKGROUND_TYPE_EMPTY, 0, 0);
        }
    }
}
