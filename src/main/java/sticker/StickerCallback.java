package sticker;

import android.view.View;

import com.bralerix.model.Sticker2;

/**
 * Clicks on a sticker group of the sticker store lists.
 */
public interface StickerCallback {

    /** The group's row was tapped; added tells whether the group is already in the user's list. */
    void onItemClick(View view, Sticker2.StickerGroup group, boolean added);

    /** The group's add button was tapped. */
    void onAddClick(View view, Sticker2.StickerGroup group);
}
