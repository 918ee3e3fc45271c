/*
 * Renders one emoji-category tab icon. renderModel reads the model's resource data as an int index
 * into two parallel tables of 20 drawables, decodes either the pressed or the normal bitmap, and
 * adds a new ImageView through aQuery. The tinted and pressed flags come from the setters and are
 * read only while rendering, so they must be set before bind for them to apply.
 */
package daldadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import app.keyboard.suggestion.FunViewFactory;
import app.graphics.BitmapUtils;

import com.bralerix.inputmethod.keyboard.ui.model.DaldaDexModel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class EmojiIconPresenter extends DaldaDexPresenter {

    /**
     * Entries 1 to 8 repeat as entries 9 to 16, so index 1 and index 9 both show the people icon;
     * indices 17 to 19 are the only entries without a twin.
     */
    private static final int[] normalIcons = new int[]{
            R.drawable.h_emoji_recent_light_normal,
            R.drawable.h_emoji_people_light_normal,
            R.drawable.h_emoji_nature_light_normal,
            R.drawable.h_emoji_cake_light_normal,
            R.drawable.h_emoji_basketball_light_normal,
            R.drawable.h_emoji_places_light_normal,
            R.drawable.h_emoji_objects_light_normal,
            R.drawable.h_emoji_symbols_light_normal,
            R.drawable.h_emoji_flag_light_normal,
            R.drawable.h_emoji_people_light_normal,
            R.drawable.h_emoji_nature_light_normal,
            R.drawable.h_emoji_cake_light_normal,
            R.drawable.h_emoji_basketball_light_normal,
            R.drawable.h_emoji_places_light_normal,
            R.drawable.h_emoji_objects_light_normal,
            R.drawable.h_emoji_symbols_light_normal,
            R.drawable.h_emoji_flag_light_normal,
            R.drawable.h_emoji_emoticon_light_normal,
            R.drawable.h_emoji_font_light_normal,
            R.drawable.h_emoji_kika_custom_emoji_light_normal,
    };

    /**
     * Must stay parallel to normalIcons in order and length, because both tables are looked up
     * with the same resId.
     */
    private static final int[] pressedIcons = new int[]{
            R.drawable.h_emoji_recent_raw_pressed,
            R.drawable.h_emoji_people_raw_pressed,
            R.drawable.h_emoji_nature_raw_pressed,
            R.drawable.h_emoji_cake_raw_pressed,
            R.drawable.h_emoji_basketball_raw_pressed,
            R.drawable.h_emoji_places_raw_pressed,
            R.drawable.h_emoji_objects_raw_pressed,
            R.drawable.h_emoji_symbols_raw_pressed,
            R.drawable.h_emoji_flag_raw_pressed,
            R.drawable.h_emoji_people_raw_pressed,
            R.drawable.h_emoji_nature_raw_pressed,
            R.drawable.h_emoji_cake_raw_pressed,
            R.drawable.h_emoji_basketball_raw_pressed,
            R.drawable.h_emoji_places_raw_pressed,
            R.drawable.h_emoji_objects_raw_pressed,
            R.drawable.h_emoji_symbols_raw_pressed,
            R.drawable.h_emoji_flag_raw_pressed,
            R.drawable.h_emoji_emoticon_raw_pressed,
            R.drawable.h_emoji_font_raw_pressed,
            R.drawable.h_emoji_kika_custom_emoji_raw_pressed,
    };

    private boolean tinted = false;
    private boolean pressed = false;

    @Override
    protected void renderModel(DaldaDexModel model) {
        Context context = aQuery.getContext();
        // The value is used as a table index, not as a drawable id, so anything outside 0 to 19
        // throws ArrayIndexOutOfBoundsException.
        int resId = ((int) model.getResData());
        ImageView stickerView = new ImageView(context);
        if (tinted) {
            // The filter belongs to the view, so it still applies to the bitmap set afterwards.
            stickerView.setColorFilter(FunViewFactory.getNormalColor(), PorterDuff.Mode.MULTIPLY);
        }
        if (pressed) {
            // bitmap pressed
            Bitmap bitmap = BitmapUtils.decodeResource(context.getResources(), pressedIcons[resId]);
            // If decoding fails the ImageView stays empty but is still added below.
            if (bitmap != null) {
                stickerView.setImageBitmap(bitmap);
            }
        } else {
            // bitmap normal
            Bitmap bitmap = BitmapUtils.decodeResource(context.getResources(), normalIcons[resId]);
            if (bitmap != null) {
                stickerView.setImageBitmap(bitmap);
            }
        }
        // Each render adds a fresh view, and unBind removes nothing.
        aQuery.addView(stickerView);
    }

    @Override
    protected void unBind() {

    }

    /**
     * Only affects renders that happen after this call.
     */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public void setTinted(boolean tinted) {
        this.tinted = tinted;
    }
}
