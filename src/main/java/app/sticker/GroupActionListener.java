package app.sticker;

import android.view.View;

import com.bralerix.model.Sticker2;

/**
 * Actions on a sticker group shown in a list: its add button, or the group itself.
 */
public interface GroupActionListener {
    void onAddClick(View view, Sticker2.StickerGroup group);

    void onItemClick(View view, Sticker2.StickerGroup group, boolean z);
}
