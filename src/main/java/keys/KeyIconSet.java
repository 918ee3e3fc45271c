package keys;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

/**
 * The key icons of one keyboard by icon id (the id a Key carries): shift, delete, enter, space,
 * ... as set by the keyboard's theme.
 */
public class KeyIconSet {

    private final SparseArray<Drawable> icons = new SparseArray<>();

    public void setIcon(int iconId, Drawable icon) {
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        icons.put(iconId, icon);
    }

    /** The icon with that id, or null (id 0 is "no icon"). */
    public Drawable getIconDrawable(int iconId) {
        return iconId == 0 ? null : icons.get(iconId);
    }
}
