/*
 * Lays a key's long-press keys out as a small keyboard of their own, filled left to right, then
 * top to bottom. Each cell is as wide as the preview position, falling back to the key's draw
 * width, and the column count is capped both by the number of keys and by how many cells fit
 * across the parent view.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import keyboardparams.KeyboardBuilder;
import preview.PreviewPosition;

/**
 * Builds the keyboard of a key's more keys (its long-press keys): one key per more key, as wide as
 * the key's last preview (the key's own width when none was shown) and as tall as the key, in rows
 * no wider than the keyboard view.
 */
public class MoreKeysKeyboardBuilder {

    public static class Builder {
        private final Context context;
        private final Key parentKey;
        private final KeyboardView parentView;
        private final PreviewPosition previewPosition;

        public Builder(Context context, Key parentKey, KeyboardView parentView, PreviewPosition previewPosition) {
            this.context = context;
            this.parentKey = parentKey;
            this.parentView = parentView;
            this.previewPosition = previewPosition;
        }

        public KeyboardLayout build() {
            Key.SubKey[] subKeys = parentKey.getSubKeys();
            // keyWidth must be above zero, since it divides the view width below.
            int keyWidth = previewPosition.width > 0 ? previewPosition.width : parentKey.getDrawWidth();
            int keyHeight = parentKey.getHeight();
            // Example: 12 more keys with cells 100 wide in a 500-wide view give 5 columns and 3
            // rows; 3 keys in the same view give 3 columns and 1 row. With no more keys there is 1
            // column and 0 rows.
            int columns = Math.max(1, Math.min(subKeys.length, Math.max(1, parentView.getWidth() / keyWidth)));
            int rows = (subKeys.length + columns - 1) / columns;
            KeyboardLayout parent = parentView.getKeyboard();
            // The id, locale and shift state are the parent keyboard's; only the XML name and id
            // point at the more-keys template, which is not parsed here, since keys are added by
            // hand.
            KeyboardId id = new KeyboardId(parent.layoutId.id, context.getResources().getResourceEntryName(
                    R.xml.kbd_more_keys_keyboard_template), parent.layoutId.locale,
                    R.xml.kbd_more_keys_keyboard_template, parent.layoutId.shifted);
            KeyboardBuilder builder = new KeyboardBuilder(id, columns * keyWidth, rows * keyHeight);
            for (int i = 0; i < subKeys.length; i++) {
                // Key i goes to row i / columns and column i % columns: with 5 columns key 7 sits
                // at row 1, column 2, at x 2 * keyWidth.
                int row = i / columns;
                int column = i % columns;
                builder.keys.add(new Key(subKeys[i].code, subKeys[i].label, null, null, null, column * keyWidth,
                        row * keyHeight, keyWidth, keyHeight, 0, row, column, 0, 0, 0, -1, 0,
                        Key.BACKGROUND_TYPE_NORMAL, 0, 0));
            }
            builder.rowCount = rows;
            builder.mostCommonKeyWidth = keyWidth;
            builder.mostCommonKeyHeight = keyHeight;
            return new KeyboardLayout(builder);
        }
    }
}
