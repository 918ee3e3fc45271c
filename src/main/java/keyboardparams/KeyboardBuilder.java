/*
 * Builds a keyboard by walking the XML events once. A Keyboard tag sets the paddings, gaps and
 * default key size, and each Row tag opens a row at the current y. Each Key inside a row is placed
 * at the row's current x, which then moves right by the key width plus the row's gap. Closing a
 * Row moves y down by the row height. After the walk, every key gets its row's key count and is
 * upper-cased for a shifted id. Keys are also sorted into the special and popup lists, and the
 * height is clipped to the height that was given.
 */
package keyboardparams;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import com.bralerix.inputmethod.keyboard.Key;
import com.bralerix.inputmethod.keyboard.KeyboardId;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Reads a keyboard XML (Keyboard / Row / Key, attributes of the Keyboard, KeyboardRow and
 * KeyboardKey styleables) into keys laid out for a given width and height; KeyboardLayout is
 * built from the result. Widths and gaps given as fractions are of the keyboard width, heights of
 * the keyboard height.
 */
public class KeyboardBuilder {
    // Keyboard styleable
    private static final int KB_HORIZONTAL_GAP = 0;
    /**
     * These are positions within the obtained TypedArray, so they must match the attribute order
     * of R.styleable.Keyboard; the row and key indexes below must likewise match their own
     * styleables.
     */
    private static final int KB_KEY_HEIGHT = 1;
    private static final int KB_KEY_WIDTH = 2;
    private static final int KB_PADDING_BOTTOM = 3;
    private static final int KB_PADDING_LEFT = 4;
    private static final int KB_PADDING_RIGHT = 5;
    private static final int KB_ROW_GAP = 6;
    private static final int KB_VERTICAL_GAP = 7;
    // KeyboardRow styleable
    private static final int ROW_EDGE_FLAGS = 1;
    // KeyboardKey styleable
    private static final int KEY_TYPE = 0;
    private static final int KEY_CODE = 1;
    private static final int KEY_POPUP_KEYBOARD = 2;
    private static final int KEY_EDGE_FLAGS = 7;
    private static final int KEY_POPUP_CHARACTERS = 8;
    private static final int KEY_HINT = 9;
    private static final int KEY_LABEL = 10;
    private static final int KEY_ICON = 16;

    /** Proximity grid size: the keyboard is cut into gridWidth x gridHeight cells. */
    private static final int GRID_WIDTH = 32;
    /**
     * These are copied into gridWidth and gridHeight, which are public and can be changed after
     * building.
     */
    private static final int GRID_HEIGHT = 16;

    /** The row being read; Key places itself at its current x. */
    public static class Row {
        public int index;
        public int y;
        public int height;
        /**
         * The left edge of the next key. It starts at the keyboard padding plus the row's own
         * indent, and grows by each key's width plus horizontalGap.
         */
        public int currentX;
        public int keyCount;
        int edgeFlags;
        int keyWidth;
        int horizontalGap;
        final ArrayList<Key> keys = new ArrayList<>();
    }

    public KeyboardId id;
    public int rowCount;
    public int width;
    public int height;
    public int horizontalGap;
    public int verticalGap;
    public int mostCommonKeyWidth;
    public int mostCommonKeyHeight;
    public int keyBorderX;
    public int keyBorderY;
    public KeyboardMode keyboardMode = KeyboardMode.TEXT;
    public int rowOffset;
    public int columnOffset;
    /**
     * Insertion order is row by row, left to right; a key equal to one already present is not
     * added again.
     */
    public final Set<Key> keys = new LinkedHashSet<>();
    public final ArrayList<Key> popupKeys = new ArrayList<>();
    public final ArrayList<Key> specialKeys = new ArrayList<>();
    public KeyLabels keyLabels = new KeyLabels(null, null, null);
    public int gridWidth = GRID_WIDTH;
    public int gridHeight = GRID_HEIGHT;
    public float[] touchCorrection;
    public boolean touchable = true;

    /**
     * The size given to the constructor, against which fraction attributes are resolved; width and
     * height are the public results.
     */
    private final int maxWidth;
    private final int maxHeight;
    private int paddingLeft;
    private int paddingRight;
    private int paddingBottom;
    private int rowGap;
    private int defaultKeyWidth;
    private int defaultKeyHeight;

    public KeyboardBuilder(KeyboardId id, int width, int height) {
        this.id = id;
        this.maxWidth = width;
        this.maxHeight = height;
        this.width = width;
        this.height = height;
    }

    /** Reads the XML of id.xmlId; the shifted id upper-cases the letter keys. */
    public KeyboardBuilder load(Context context) {
        Resources res = context.getResources();
        // The parser is closed even when parsing fails, and any failure is rethrown as an
        // IllegalStateException naming the keyboard id.
        XmlResourceParser parser = res.getXml(id.xmlId);
        try {
            parse(res, parser);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read keyboard " + id, e);
        } finally {
            parser.close();
        }
        return this;
    }

    private void parse(Resources res, XmlResourceParser parser) throws Exception {
        ArrayList<Row> rows = new ArrayList<>();
        Row row = null;
        int y = 0;
        int event;
        while ((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
            if (event == XmlResourceParser.START_TAG) {
                String tag = parser.getName();
                if ("Keyboard".equals(tag)) {
                    readKeyboardAttributes(res, parser);
                    // Rows start below the top row gap. No gap is added between rows; the vertical
                    // gap is taken out of each key instead.
                    y = rowGap;
                } else if ("Row".equals(tag)) {
                    row = readRow(res, parser, rows.size(), y);
                    rows.add(row);
                } else if ("Key".equals(tag) && row != null) {
                    Key key = readKey(res, parser, row);
                    row.keys.add(key);
                    row.currentX += key.getWidth() + row.horizontalGap;
                }
            } else if (event == XmlResourceParser.END_TAG && "Row".equals(parser.getName()) && row != null) {
                // Example: with rowGap 8, four rows 60 high end at y 248.
                y += row.height;
                row = null;
            }
        }
        rowCount = rows.size();
        for (Row r : rows) {
            for (Key key : r.keys) {
                // Set here because a row's key count is known only once all its keys are read.
                key.setRowKeyCount(r.keys.size());
                Key placed = id.shifted ? key.toUpperCase(id.locale) : key;
                keys.add(placed);
                if (placed.getCode() < 0 || placed.getCode() == Key.CODE_SPACE || placed.getCode() == Key.CODE_ENTER) {
                    specialKeys.add(placed);
                }
                if (placed.hasPopupHint()) {
                    popupKeys.add(placed);
                }
            }
        }
        // With paddingBottom 10 the example gives 258, cut down to maxHeight if that is smaller.
        height = Math.min(maxHeight, y + paddingBottom);
        // Neither value is measured from the keys: the width is the keyboard default, and the
        // height is the first row's, or the default height when there are no rows.
        mostCommonKeyWidth = defaultKeyWidth;
        mostCommonKeyHeight = rows.isEmpty() ? defaultKeyHeight : rows.get(0).height;
        keyBorderX = horizontalGap / 2;
        keyBorderY = verticalGap / 2;
    }

    private void readKeyboardAttributes(Resources res, XmlResourceParser parser) {
        TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);
        // Paddings and the row gap are fractions of the full width or height, but key width and
        // horizontal gap are fractions of the area between the side paddings. Example: width 1080
        // with side paddings of 20 gives an area of 1040, so the default key width is 104.
        paddingLeft = readDimension(a, KB_PADDING_LEFT, maxWidth, 0);
        paddingRight = readDimension(a, KB_PADDING_RIGHT, maxWidth, 0);
        paddingBottom = readDimension(a, KB_PADDING_BOTTOM, maxHeight, 0);
        rowGap = readDimension(a, KB_ROW_GAP, maxHeight, 0);
        int areaWidth = maxWidth - paddingLeft - paddingRight;
        defaultKeyWidth = readDimension(a, KB_KEY_WIDTH, areaWidth, areaWidth / 10);
        defaultKeyHeight = readDimension(a, KB_KEY_HEIGHT, maxHeight, maxHeight / 4);
        horizontalGap = readDimension(a, KB_HORIZONTAL_GAP, areaWidth, 0);
        verticalGap = readDimension(a, KB_VERTICAL_GAP, maxHeight, 0);
        a.recycle();
    }

    private Row readRow(Resources res, XmlResourceParser parser, int index, int y) {
        Row row = new Row();
        row.index = index;
        row.y = y;
        // A Row tag may carry Keyboard attributes that override key width, height and gap for its
        // keys; any it lacks inherit the keyboard values read earlier.
        TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);
        int areaWidth = maxWidth - paddingLeft - paddingRight;
        row.keyWidth = readDimension(a, KB_KEY_WIDTH, areaWidth, defaultKeyWidth);
        row.height = readDimension(a, KB_KEY_HEIGHT, maxHeight, defaultKeyHeight);
        row.horizontalGap = readDimension(a, KB_HORIZONTAL_GAP, areaWidth, horizontalGap);
        // A row may start further in (its first gap), e.g. the middle row of a qwerty.
        row.currentX = paddingLeft + readDimension(a, KB_PADDING_LEFT, areaWidth, 0);
        a.recycle();
        // The row's edge flags are ORed into each key's own flags in readKey.
        a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.KeyboardRow);
        row.edgeFlags = a.getInt(ROW_EDGE_FLAGS, 0);
        a.recycle();
        return row;
    }

    private Key readKey(Resources res, XmlResourceParser parser, Row row) {
        TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);
        int areaWidth = maxWidth - paddingLeft - paddingRight;
        int keyWidth = readDimension(a, KB_KEY_WIDTH, areaWidth, row.keyWidth);
        a.recycle();
        a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.KeyboardKey);
        int code = a.getInt(KEY_CODE, 0);
        CharSequence label = a.getText(KEY_LABEL);
        CharSequence hint = a.getText(KEY_HINT);
        CharSequence popup = a.getText(KEY_POPUP_CHARACTERS);
        int keyType = a.getInt(KEY_TYPE, Key.BACKGROUND_TYPE_NORMAL);
        int edgeFlags = row.edgeFlags | a.getInt(KEY_EDGE_FLAGS, 0);
        int popupKeyboard = a.getInt(KEY_POPUP_KEYBOARD, -1);
        int iconId = a.getInt(KEY_ICON, -1);
        a.recycle();
        String labelText = label != null ? label.toString() : null;
        // A key with a label of several characters and no code types its label.
        String outputText = (code == 0 && labelText != null && labelText.length() > 1) ? labelText : null;
        // A single-character label with no code types that character, so label "a" gets code 97.
        if (code == 0 && labelText != null && labelText.length() == 1) {
            code = labelText.codePointAt(0);
        }
        // Negative codes and enter are functional, and code 0 with no label is an empty
        // placeholder. Everything else is normal, including a multi-character label with code 0.
        int backgroundType = code < 0 || code == Key.CODE_ENTER ? Key.BACKGROUND_TYPE_FUNCTIONAL
                : (code == 0 && labelText == null ? Key.BACKGROUND_TYPE_EMPTY : Key.BACKGROUND_TYPE_NORMAL);
        int actionFlags = code == Key.CODE_DELETE ? Key.ACTION_FLAGS_IS_REPEATABLE : 0;
        // The column is the key's zero-based position in its row, counted before the key is added.
        int column = row.keys.size();
        // The key leaves half the vertical gap above and below it: a row 100 high with a gap of 10
        // places the key 5 below the row top, 90 high.
        return new Key(code, labelText, outputText, hint != null ? hint.toString() : null,
                popup != null ? popup.toString() : null, row.currentX, row.y + verticalGap / 2, keyWidth,
                row.height - verticalGap, row.horizontalGap, row.index, column, iconId, keyType, edgeFlags,
                popupKeyboard, 0, backgroundType, actionFlags, 0);
    }

    /** A dimension in pixels, a fraction of base, else defValue. */
    static int readDimension(TypedArray array, int index, int base, int defValue) {
        // peekValue is null when the attribute is absent.
        TypedValue value = array.peekValue(index);
        if (value == null) {
            return defValue;
        }
        if (value.type == TypedValue.TYPE_DIMENSION) {
            return array.getDimensionPixelOffset(index, defValue);
        }
        if (value.type == TypedValue.TYPE_FRACTION) {
            // Both base arguments are the same, so "10%" and "10%p" give the same result: 10% of
            // 1040 is 104.
            return Math.round(array.getFraction(index, base, base, defValue));
        }
        // Any other type, such as a plain integer, falls back to defValue.
        return defValue;
    }

    public Locale getLocale() {
        return id.locale;
    }
}
