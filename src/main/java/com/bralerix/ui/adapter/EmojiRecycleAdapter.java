/*
 * Shows a grid of emoji cells from a list of FunItem entries. For each position it picks one of
 * four cell kinds: a text glyph, a drawable image, a transparent spacer, or a style tip line.
 * getItemViewType chooses the kind, onCreateViewHolder builds a bare view for it, and
 * onBindViewHolder hands the item to the text or image holder. That holder sizes the cell to the
 * shared side value and, for items with a non-negative position, looks up a variant key that can
 * change the glyph or drawable. getSpanSize lets spacers and tips fill a whole grid row, and the
 * two static font flags are shared by every instance and read by the text holder.
 */
package com.bralerix.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.EmojiIconNames;
import com.bumptech.glide.Glide;
import com.bralerix.utils.EmojiCodeUtils;

import app.drawing.EmojiRepository;
import app.drawing.FunItem;
import app.emoji.EmojiPanelManager;
import app.emoji.InputPreferences;
import app.graphics.DensityUtils;
import textutil.InputMethodUtils;
import service.ServiceLocator;
import service.ServiceType;
import app.text.EmojiStringUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns only these four codes, and onCreateViewHolder switches on the same
     * four.
     */
    private static final int EMOJI_TYPE_TEXT = 0;
    private static final int EMOJI_TYPE_IMAGE = 1;
    private static final int EMOJI_TYPE_EMPTY = 2;
    private static final int EMOJI_TYPE_STYLE_TIP = 4;
    /**
     * Static, so a value set through any adapter instance is seen by all of them; the static
     * nested text holder has no adapter reference and reads both through the static getters.
     */
    private static boolean isFontStyleEmoji = false;
    private static boolean isUsingEmojiFont = false;
    private int mTabLabelColor = Color.WHITE;
    /**
     * Cell edge length given to each new holder. It becomes both width and height of the cell's
     * layout params and the base for text size and image padding.
     */
    private int mSide = 120;
    private List<FunItem> mEmojiList = new ArrayList<>();
    /**
     * Lock held while setList and clear replace or empty mEmojiList.
     */
    private final Object mObject = new Object();
    /**
     * getSpanSize returns this for spacer and tip items so they take a whole row in a grid with
     * this many columns.
     */
    private int mColumnNum = 7;
    private EmojiListener mListener;
    private SearchListener mSearchListener;
    private OnUpdateListener mOnUpdateListener;

    public void setUsingEmojiFont(boolean isUsing) {
        isUsingEmojiFont = isUsing;
    }

    static boolean getFontStyleEmoji() {
        return isFontStyleEmoji;
    }

    public void setFontStyleEmoji(boolean isFontStyleEmoji) {
        this.isFontStyleEmoji = isFontStyleEmoji;
    }

    static boolean getUsingEmojiFont() {
        return isUsingEmojiFont;
    }

    /**
     * The first check wins. Under the default emoji style, a checked item with a non-negative
     * position is drawn as text even if its viewType or number would pick another kind. Otherwise
     * viewType 0 gives a spacer, viewType 4 a style tip, a number of 0 text, and anything else an
     * image. For example, an unchecked item with viewType 1 and number 0 becomes text, while the
     * same item with a non-zero number becomes an image.
     */
    @Override
    public int getItemViewType(int position) {
        FunItem emoji = mEmojiList.get(position);
        final InputPreferences settings;
        // Settings are fetched from the service locator on every call, so the current emoji style
        // is read each time a type is asked for.
        settings = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        String style = settings.getEmojiStyle();
        if (InputPreferences.isDefaultStyle(style)
                && emoji.isChecked()
                && emoji.getPosition() >= 0) {
            return EMOJI_TYPE_TEXT;
        }
        if (emoji.viewType == 0) {
            return EMOJI_TYPE_EMPTY;
        }
        if (emoji.viewType == 4) {
            return EMOJI_TYPE_STYLE_TIP;
        }
        if (emoji.getNumber() == 0) {
            return EMOJI_TYPE_TEXT;
        }
        return EMOJI_TYPE_IMAGE;
    }

    /**
     * Spacers and tips take all mColumnNum columns (7 by default); every other cell takes one.
     */
    public int getSpanSize(int position) {
        if (getItemViewType(position) == EMOJI_TYPE_EMPTY
                || getItemViewType(position) == EMOJI_TYPE_STYLE_TIP) {
            return mColumnNum;
        }
        return 1;
    }

    /**
     * Spacer and tip holders get no binding because their views are fully set up when created;
     * only text and image holders receive the item and have their listener setters called with
     * null.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FunItem emoji = mEmojiList.get(position);
        if (holder instanceof TextEmojiViewHolder) {
            TextEmojiViewHolder textHolder = (TextEmojiViewHolder) holder;
            textHolder.bind(emoji);
            textHolder.setListener2(null);
            textHolder.setSearchListener2(null);
        } else if (holder instanceof ImageEmojiViewHolder) {
            ImageEmojiViewHolder imageHolder = (ImageEmojiViewHolder) holder;
            imageHolder.bind(emoji);
            imageHolder.setListener2(null);
            imageHolder.setSearchListener2(null);
        }
    }

    /**
     * Every cell view is built in code rather than inflated. The tip view gets a full-width row of
     * height mSide with a 4 dp top margin and centered 14 sp text in the label color. A type code
     * outside the four handled returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case EMOJI_TYPE_TEXT:
                TextView tv = new TextView(parent.getContext());
                return new TextEmojiViewHolder(tv, mTabLabelColor, mSide);
            case EMOJI_TYPE_IMAGE:
                ImageView iv = new ImageView(parent.getContext());
                return new ImageEmojiViewHolder(iv, mSide);
            case EMOJI_TYPE_EMPTY:
                View view = new View(parent.getContext());
                return new SpacerViewHolder(view);
            case EMOJI_TYPE_STYLE_TIP:
                AppCompatTextView emojiTipTv = new AppCompatTextView(parent.getContext());
                ViewGroup.MarginLayoutParams tipLayout = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, mSide);
                tipLayout.topMargin = DensityUtils.dpToPx(parent.getContext(), 4);
                emojiTipTv.setLayoutParams(tipLayout);
                emojiTipTv.setGravity(Gravity.CENTER);
                emojiTipTv.setTextColor(mTabLabelColor);
                emojiTipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                emojiTipTv.setText(parent.getContext().getString(R.string.emoji_style_tip));
                return new StyleTipViewHolder(emojiTipTv);
        }
        return null;
    }

    /**
     * Before the adapter leaves the RecyclerView, pending Glide requests on each currently
     * attached child are cleared, skipping children whose context fails
     * InputMethodUtils.isContextValid.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        int size = recyclerView.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = recyclerView.getChildAt(i);
            if (child != null && InputMethodUtils.isContextValid(child.getContext())) {
                Glide.with(child.getContext()).clear(child);
            }
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Detaching and recycling both call recycle, so the image holder clears its Glide request in
     * either case; other holder kinds go straight to the superclass.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof EmojiViewHolder) {
            ((EmojiViewHolder) holder).recycle();
        }
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Same cleanup as on detach, for holders returned to the pool.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof EmojiViewHolder) {
            ((EmojiViewHolder) holder).recycle();
        }
        super.onViewRecycled(holder);
    }

    public void setColumnNum(int columnNum) {
        mColumnNum = columnNum;
    }

    public void setListener(EmojiListener listener) {
    }

    public void setSearchListener(SearchListener searchListener) {
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
    }

    /**
     * Stored as given and passed only to holders created afterwards; holders already built keep
     * the side they were constructed with.
     */
    public void setSide(int sideInDp) {
        mSide = sideInDp;
    }

    public void setTabLabelColor(int color) {
        mTabLabelColor = color;
    }

    /**
     * A null list is ignored: the lock is released without any change and nothing is notified, so
     * the current items stay shown. Otherwise the items are copied into the adapter's own list,
     * and later changes to the caller's list do not reach it until setList is called again.
     * Notification runs outside the lock.
     */
    public void setList(List<FunItem> items) {
        synchronized (mObject) {
            if (items == null) {
                return;
            }
            mEmojiList.clear();
            mEmojiList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        synchronized (mObject) {
            mEmojiList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mEmojiList == null ? 0 : mEmojiList.size();
    }

    public interface EmojiListener {
    }

    public interface SearchListener {
    }

    public interface OnUpdateListener {
    }

    /**
     * Cell that shows an emoji drawable whose resource id is the item's number, possibly swapped
     * for a variant drawable looked up by name.
     */
    private static class ImageEmojiViewHolder extends EmojiViewHolder {
        private ImageView imageView;

        public ImageEmojiViewHolder(View view, int side) {
            super(view, side);
            imageView = (ImageView) view;
        }

        @Override
        public void bind(FunItem item) {
            // A null item leaves the cell as it was, including its previous size.
            if (item == null) return;
            super.bind(item);
            InputPreferences settings = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
            // Without a usable settings context, the drawable is set from the raw resource id
            // only, skipping variant lookup, long-press and background.
            if (settings.getContext() == null || settings.getContext().getResources() == null) {
                imageView.setImageDrawable(null);
                imageView.setImageResource(item.getNumber());
            } else {
                // Background and long-press listener are cleared first because a recycled view may
                // carry them from a previous item that had a position.
                imageView.setBackground(null);
                imageView.setOnLongClickListener(null);
                // Any exception in the lookup or drawable load is swallowed, leaving whatever
                // state the earlier steps had set.
                try {
                    int id = item.getNumber();
                    int position = item.getPosition();
                    // Only items with a non-negative position take part in variant lookup.
                    // Positions below the length of the code table index it directly; larger
                    // positions index the name table after subtracting 10000.
                    if (position >= 0) {
                        int key;
                        if (position < EmojiRepository.getInstance().getEmojiCodes().length) {
                            key = InputPreferences.emojiMaskKeysByIndex(EmojiRepository.getInstance().getEmojiCodes()[position]);
                        } else {
                            key = InputPreferences.emojiMaskKeysByName(EmojiRepository.getInstance().getEmojiNames()[position - 10000]);
                        }
                        // Only keys above 0x1f3fa change the drawable. The name comes either from
                        // the styled icon name plus an underscore and the key in hex (key 0x1f400
                        // gives the suffix _1f400) or from the skin tone name helper.
                        // getIdentifier returns 0 when no drawable has that name, and then the
                        // item's own id is kept.
                        if (key > 0x1f3fa) {
                            String newName;
                            if (position < EmojiRepository.getInstance().getEmojiCodes().length) {
                                newName = EmojiIconNames.getStyledIconName(item.getIconName(), settings.getEmojiStyle()) + "_" + Integer.toHexString(key);
                            } else {
                                newName = EmojiIconNames.getSkinToneIconName(item.getIconKey(), settings.getEmojiStyle(), key, 1);
                            }
                            int resId = settings.getContext().getResources().getIdentifier(newName, "drawable", settings.getContext().getPackageName());
                            if (resId != 0) {
                                id = resId;
                            }
                        }
                        // Items with a position get the long-press handler and the more-emoji
                        // background whether or not a variant drawable was found.
                        imageView.setOnLongClickListener(this);
                        imageView.setBackgroundResource(R.drawable.more_emoji_background);
                    }
                    imageView.setImageDrawable(ContextCompat.getDrawable(settings.getContext(), id));
                } catch (Exception ignore) {
                }
            }
            // Padding is 17.5% of side on each edge: side 120 gives (int)(0.35 * 120 / 2) = 21 px,
            // and the image is scaled to fit the area left.
            int padding = (int) (0.35f * side / 2);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        /**
         * Cancels any Glide load on the image view when its context is valid, then runs the base
         * recycle.
         */
        @Override
        void recycle() {
            if (imageView != null && InputMethodUtils.isContextValid(imageView.getContext())) {
                Glide.with(imageView.getContext()).clear(imageView);
            }
            super.recycle();
        }
    }

    /**
     * Cell that draws an emoji as text in the label color given at creation, possibly extended
     * with a variant code.
     */
    private static class TextEmojiViewHolder extends EmojiViewHolder {
        private TextView textView;
        private int textColor;

        TextEmojiViewHolder(View view, int textColor, int side) {
            super(view, side);
            this.textColor = textColor;
            textView = (TextView) view;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(FunItem item) {
            if (item == null) return;
            super.bind(item);
            String emoji = EmojiPanelManager.getEmojiText(item);
            textView.setTextColor(textColor);
            textView.setText(emoji);
            // The short path is taken unless both static font flags are set, and then only for
            // unchecked items. It centers the glyph and sets the text size to 55% of side (side
            // 120 gives 66 px) without touching the long-press listener or background.
            if (!EmojiRecycleAdapter.getUsingEmojiFont() || !EmojiRecycleAdapter.getFontStyleEmoji()) {
                if (!item.isChecked()) {
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (side * 0.55d));
                    return;
                }
            }
            textView.setOnLongClickListener(null);
            textView.setBackground(null);
            // Checked items, and every item when both font flags are set, reach this variant path.
            // The split between code table and name table, with the 10000 offset, matches the
            // image holder.
            int position = item.getPosition();
            if (position >= 0) {
                int key;
                if (position < EmojiRepository.getInstance().getEmojiCodes().length) {
                    key = InputPreferences.emojiMaskKeysByIndex(EmojiRepository.getInstance().getEmojiCodes()[position]);
                } else {
                    key = InputPreferences.emojiMaskKeysByName(EmojiRepository.getInstance().getEmojiNames()[position - 10000]);
                }
                // For keys above 0x1f3fa, code-table items get the key's code point appended to
                // the base text, while name-table items have the key applied through
                // EmojiStringUtils.applySkinTone; the text is then set again.
                if (key > 0x1f3fa) {
                    if (position < EmojiRepository.getInstance().getEmojiCodes().length) {
                        emoji += EmojiCodeUtils.codePointToString(key);
                    } else {
                        emoji = EmojiStringUtils.applySkinTone(emoji, key, 1);
                    }

                    textView.setText(emoji);
                }
                textView.setOnLongClickListener(this);
                textView.setBackgroundResource(R.drawable.more_emoji_background);
            }
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (side * 0.55));
        }
    }

    /**
     * Square spacer sized once at creation from the keyboard_emoji_category_gap dimension and
     * never rebound; getSpanSize gives it a whole row.
     */
    private static class SpacerViewHolder extends RecyclerView.ViewHolder {

        public SpacerViewHolder(View itemView) {
            super(itemView);
            final int spacerHeight =
                    (int) itemView.getResources().getDimension(R.dimen.keyboard_emoji_category_gap);
            itemView.setBackgroundResource(R.color.transparent);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(spacerHeight, spacerHeight));
        }
    }

    /**
     * Holds the tip text view that onCreateViewHolder configures completely, so nothing is
     * rebound.
     */
    private static class StyleTipViewHolder extends RecyclerView.ViewHolder {

        public StyleTipViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Base for both emoji cells: it stores side, registers itself as the view's click listener,
     * and on each bind records the item and resizes the cell to a square of side by side.
     */
    abstract static class EmojiViewHolder extends RecyclerView.ViewHolder
            implements View.OnLongClickListener, View.OnClickListener {
        int side;
        private FunItem emoji;

        public EmojiViewHolder(View view, int side) {
            super(view);
            this.side = side;
            view.setOnClickListener(this);
        }

        public void setListener2(EmojiListener l) {
        }

        public void setSearchListener2(SearchListener l) {
        }

        /**
         * Returning true marks the long press as consumed, so no further long-press handling runs.
         */
        @Override
        public boolean onLongClick(View v) {

            return true;
        }

        /**
         * Layout params are replaced on every bind, so a reused view is always sized from this
         * holder's side.
         */
        public void bind(FunItem emoji) {
            this.emoji = emoji;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(side, side);
            itemView.setLayoutParams(params);
        }

        /**
         * Does nothing here; the image holder overrides it to clear its Glide request.
         */
        void recycle() {
        }

        @Override
        public void onClick(View v) {
            throw new NullPointerException();
        }
    }
}
