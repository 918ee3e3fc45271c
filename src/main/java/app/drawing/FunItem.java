/*
 * A keyboard key that also serves as a data item for a fun-item model. Alongside the Key fields it
 * carries a number, text, list position and checked state. The code passed to the constructors is
 * kept as number and returned by getInt, while the Key superclass receives 0 as its code. Icon
 * lookup consults the emoji style preference and returns no drawable when the system style is
 * selected.
 */
package app.drawing;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.emoji.InputPreferences;
import app.text.EmojiStringUtils;
import com.android.inputmethod.latin.EmojiIconNames;
import service.ServiceLocator;
import service.ServiceType;
import com.bralerix.inputmethod.keyboard.Key;
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;
import keys.KeyIconSet;
import keys.KeyParams;
import keyboardparams.KeyboardBuilder;

public class FunItem extends Key implements FunItemModel.DataItem {

    private int number;
    private int position;
    private String text;
    private boolean checked;
    private String[] parts;
    public int viewType = 1;
    private Resources resources;

    public FunItem(KeyboardBuilder keyboardBuilder, String label, String text, int code, int width, String hintLabel, int labelFlags, int backgroundType, int actionFlags,
                   int altCode, int iconId, int keyActionType, Resources resources) {
        // Position defaults to -1 when not given.
        this(keyboardBuilder, label, text, code, width, hintLabel, labelFlags, backgroundType, actionFlags, altCode, iconId, keyActionType, resources, -1);
    }

    public FunItem(KeyboardBuilder keyboardBuilder, String label, String text, int code, int width, String hintLabel, int labelFlags, int backgroundType, int actionFlags,
                   int altCode, int iconId, int keyActionType, Resources resources, int position) {
        // Checked defaults to false when not given.
        this(keyboardBuilder, label, text, code, width, hintLabel, labelFlags, backgroundType, actionFlags, altCode, iconId, keyActionType, resources, position, false);
    }

    public FunItem(KeyboardBuilder keyboardBuilder, String label, String text, int code, int width, String hintLabel, int labelFlags, int backgroundType, int actionFlags,
                   int altCode, int iconId, int keyActionType, Resources resources, int position, boolean checked) {
        // The superclass gets code 0 and a null last argument. The caller's code survives only in
        // number.
        super(keyboardBuilder, label, text, 0, width, hintLabel, labelFlags, backgroundType, actionFlags, altCode, iconId, keyActionType, null);
        number = code;
        this.text = text;
        this.resources = resources;
        this.position = position;
        this.checked = checked;
    }

    public int getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }

    public String[] getParts() {
        return parts;
    }

    /**
     * The code string of the emoji this key shows, e.g. "1f44d".
     */
    public String getIconKey() {
        // A null label yields an empty string instead of calling the hex conversion.
        return getLabel() == null ? "" : EmojiStringUtils.toHexCodes(getLabel());
    }

    /**
     * The plain icon name of that emoji, e.g. "emoji_u1f44d".
     */
    public String getIconName() {
        // Derived from getIconKey, so a null label feeds an empty key into the name lookup.
        return EmojiIconNames.iconName(getIconKey(), "");
    }

    public int getPosition() {
        return position;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean hasFiveParts() {
        // A null parts array counts as not having five parts.
        if (parts == null) {
            return false;
        }
        return parts.length == 5;
    }

    @Override
    public int getInt() {
        return number;
    }

    @Override
    public String getString() {
        // This item exposes no string value. Its value comes through getInt.
        return null;
    }

    @Override
    public Drawable getIcon(KeyIconSet drawable, int labelFlags, KeyParams keyParams) {
        // The settings service is fetched and cast on every call, so the current emoji style
        // preference decides each time.
        InputPreferences prefs = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        if (InputPreferences.isSystemStyle(prefs.getEmojiStyle())) {
            return null;
        } else {
            // Otherwise the Key icon is resolved, with null passed in place of the given
            // keyParams.
            return super.getIcon(drawable, labelFlags, null);
        }
    }
}
