/*
 * Draws one emoji into a square bitmap off the UI thread and shows it in a TextIconView. bindModel
 * tags the view with the emoji text, then runs a WorkMan chain: work runs in the Camputation mode
 * to pick the final string and draw it, and done runs in the UI mode to set the bitmap. Both steps
 * compare the view's tag with the text they carry, so a view rebound to another emoji while work
 * was pending drops the stale result. unBind detaches and recycles the bitmap.
 */
package qk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.Pair;
import android.view.View;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.ui.model.EmojiModel;
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;
import com.bralerix.utils.EmojiCodeUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import app.drawing.EmojiRepository;
import app.drawing.FunItem;
import app.drawing.TextIconView;
import app.emoji.EmojiPanelManager;
import app.emoji.InputPreferences;
import app.text.EmojiStringUtils;
import service.ServiceLocator;
import service.ServiceType;

public class EmojiBitmapPresenter extends FunItemPresenter {

    /**
     * View tag slot that holds the emoji text last bound; both async callbacks check it before
     * touching the view.
     */
    private final int tagKey = R.id.emoji_icon_tag_key2;
    private Boolean sameTheme = null;
    private Boolean emojiFontStyle = null;

    @Override
    protected void bindModel(FunItemModel model) {
        FunItem item = (FunItem)model.dataItem;
        TextIconView icon = (TextIconView) aQuery.getView();

        if (item == null || icon == null) {
            return;
        }

        // viewType 0 hides the cell but keeps its space in the grid, because INVISIBLE is used
        // rather than GONE.
        if (item.viewType == 0) {
            aQuery.getView().setVisibility(View.INVISIBLE);
            return;
        }

        icon.setVisibility(View.VISIBLE);
        final String emojiText = EmojiPanelManager.getEmojiText(item);

        // The tag is set before any work is queued, so it always holds the newest text for this
        // view.
        icon.setTag(tagKey, emojiText);

        // Both flags are filled only on this presenter's first bind, so later binds reuse
        // emojiFontStyle even if the settings or the EmojiModel flags change.
        if (sameTheme == null) {
            InputPreferences settings = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
            sameTheme = settings.getDefaultStyle().equals(settings.getEmojiStyle());
            emojiFontStyle = EmojiModel.isUsingEmojiFont && EmojiModel.isFontStyleEmoji;
        }

        // The per-position path runs only when the emoji-font style is on or the item is checked,
        // and then only for position > 0. Every other case falls through to plain rendering of
        // emojiText.
        final boolean renderEmoji = emojiFontStyle || item.isChecked();

        if (renderEmoji) {
            int position = item.getPosition();
            if (position > 0) {
                WorkMan.getInstance().obtain(new Pair<>(emojiText, position)).next(WorkMode.Camputation(), new WorkMan.WorkNextCallback<Pair<String, Bitmap>, Pair<String, Integer>>() {
                    @Override
                    public Pair<String, Bitmap> work(Pair<String, Integer> arg) {
                        String text = arg.first;
                        int position = arg.second;
                        if (icon == null || icon.getTag(tagKey) == null || !icon.getTag(tagKey).equals(text)) {
                            return null;
                        }
                        int key;
                        // Positions inside the emoji-code table get their key by index. Any larger
                        // position reads the names array at position - 10000, so such positions
                        // must lie within that array's offset range.
                        if (position < EmojiRepository.getInstance().getEmojiCodes().length) {
                            key = EmojiRepository.getInstance().getEmojiCodes()[position];
                            key = InputPreferences.emojiMaskKeysByIndex(key);
                        } else {
                            String emojiName = EmojiRepository.getInstance().getEmojiNames()[position - 10000];
                            key = InputPreferences.emojiMaskKeysByName(emojiName);
                        }

                        // A key up to 127994 draws the base text unchanged. Above that, the key is
                        // appended through codePointToString for code-table positions or applied
                        // with applySkinTone for name positions; for example key 127995 at a
                        // code-table position draws text + codePointToString(127995).
                        if (key <= 127994) {
                            return new Pair<>(text, renderEmojiBitmap(EmojiBitmapPresenter.this, text, icon.getSide(), icon.getPaint()));
                        }

                        String emotStr;
                        if (position < EmojiRepository.getInstance().getEmojiCodes().length) {
                            emotStr = text + EmojiCodeUtils.codePointToString(key);
                        } else {
                            emotStr = EmojiStringUtils.applySkinTone(text, key, 1);
                        }
                        return new Pair<>(text, renderEmojiBitmap(EmojiBitmapPresenter.this, emotStr, icon.getSide(), icon.getPaint()));
                    }
                }).submit(WorkMode.UI(), new WorkMan.WorkSubmitCallback<Pair<String, Bitmap>>() {
                    @Override
                    public void done(Pair<String, Bitmap> arg) {
                        if (arg == null) {
                            return;
                        }
                        String em = arg.first;
                        // The tag is checked again on the UI thread because the view may have been
                        // rebound between work and done.
                        if (icon.getTag(tagKey) == null || !icon.getTag(tagKey).equals(em)) {
                            return;
                        }
                        // Per-position results get more_emoji_background, while plain results
                        // clear the background, so a recycled view never keeps the other path's
                        // background.
                        icon.setBackgroundResource(R.drawable.more_emoji_background);
                        Bitmap bitmap = arg.second;
                        icon.setBitMap(bitmap);
                        icon.postInvalidate();
                    }
                });
                return;
            }
        }

        WorkMan.getInstance().obtain(emojiText).next(WorkMode.Camputation(), new WorkMan.WorkNextCallback<Pair<String, Bitmap>, String>() {
            @Override
            public Pair<String, Bitmap> work(String arg) {
                String emojiText = arg;
                if (icon == null || icon.getTag(tagKey) == null || !icon.getTag(tagKey).equals(emojiText)) {
                    return null;
                }
                Bitmap bitmap = renderEmojiBitmap(EmojiBitmapPresenter.this, emojiText, icon.getSide(), icon.getPaint());
                return new Pair<>(emojiText, bitmap);
            }
        }).submit(WorkMode.UI(), new WorkMan.WorkSubmitCallback<Pair<String, Bitmap>>() {
            @Override
            public void done(Pair<String, Bitmap> arg) {
                if (arg == null) {
                    return;
                }
                String emojiText = arg.first;
                if (icon.getTag(tagKey) == null || !icon.getTag(tagKey).equals(emojiText)) {
                    return;
                }
                icon.setBackground(null);
                Bitmap bitmap = arg.second;
                icon.setBitMap(bitmap);
                icon.postInvalidate();
            }
        });

    }


    static Bitmap renderEmojiBitmap(EmojiBitmapPresenter emojiBitmapPresenter, String emojiText, int side, TextPaint paint) {
        return emojiBitmapPresenter.drawTextBitmap(emojiText, side, paint);
    }

    /**
     * Centres the text in a side x side bitmap. The x offset is half the width left over; bot is
     * descent minus ascent, midB is side/2 + bot/2, and the baseline is midB - descent. For side
     * 100, ascent -40 and descent 10, bot is 50, midB is 75 and the baseline is 65; side/2 is
     * integer division.
     */
    private Bitmap drawTextBitmap(String emojiText, int side, TextPaint paint) {
        float top = paint.descent();
        float bot = top - paint.ascent();
        float midB = (side / 2 + bot / 2.0f);
        Bitmap bitmap;
        Canvas canvas;
        int textWidth = side;
        int textHeight = side;
        // Falls back to ARGB_4444, which uses half the bytes per pixel, when the 32-bit bitmap
        // cannot be allocated; a second OutOfMemoryError propagates.
        try {
            bitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        } catch (OutOfMemoryError e) {
            bitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_4444);
            canvas = new Canvas(bitmap);
        }
        float px = (side - Layout.getDesiredWidth(emojiText, paint)) / 2.0f;
        float py = midB - top;

        canvas.drawText(emojiText, px, py, paint);
        return bitmap;
    }

    @Override
    protected void unBind() {
        TextIconView icon = (TextIconView) aQuery.getView();
        if (icon != null) {
            // The bitmap is taken before the view's reference is cleared, so it is recycled only
            // after the view no longer draws it.
            Bitmap bitmap = icon.getBitmap();
            icon.setBitMap(null);
            icon.postInvalidate();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        super.unBind();
    }

}
