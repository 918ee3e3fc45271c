/*
 * Builds the cells of a mixed content grid, where each item's dataType is its view type and
 * onCreateViewPresenter maps that number to a view and a chain of presenters. Many cells register
 * the adapter itself as click and long-click listener. The handlers read the item position from
 * the view's tag and forward the event to the listener stored on that item's model. Cell sizes and
 * the default emoji drawable are computed once by initDefaultIcon and shared by every later cell.
 * The sticker and emoji branches call it before reading mSide or mPadding.
 */
package com.bralerix.inputmethod.keyboard.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.giphy.sdk.core.models.Media;
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.KikaRecyclerView;
import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.emoji.EmojiPanelManager;

import app.keyboard.suggestion.FunViewFactory;
import app.keyboard.suggestion.InputBoardHelper;

import qk.AddItemPresenter;
import qk.ClickWrapperPresenter;
import qk.EmojiBitmapPresenter;
import qk.EmojiItemPresenter;
import qk.EmojiResourcePresenter;
import qk.GifFunItemPresenter;
import qk.GifPresenter;
import qk.GifStickerPresenter;
import qk.BritenixPresenter;
import qk.StickerImagePresenter;
import qk.TextItemPresenter;
import qk.TypedTextPresenter;

import service.ServiceLocator;
import service.ServiceType;

import talletor.DiyTalleTorPresenter;

import app.graphics.DensityUtils;

import app.drawing.TextIconView;

public class FunContentAdapter extends KikaRecyclerView.Adapter<FunItemModel>
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Set once by the constructor and never reassigned.
     */
    private final String mKey;
    /**
     * Cell height in pixels for the sticker (3, 12) and emoji (4) cells; stays 0 until
     * initDefaultIcon has run.
     */
    private int mSide;
    /**
     * A non-null value marks that initDefaultIcon has already computed mSide and mPadding.
     */
    private Drawable mEmojiDefaultIcon;
    /**
     * Eight dp converted to pixels; used as padding on the sticker frame (type 3) or on the
     * sticker image (type 12).
     */
    private int mPadding;
    /**
     * Stored by the setter; the type 5 GIF presenter only checks it for null.
     */
    private GiphyItemClickListener giphyItemClickListener;

    public FunContentAdapter(String key) {
        mKey = key;
    }

    public void setGiphyItemClickListener(GiphyItemClickListener itemClickListener) {
        giphyItemClickListener = itemClickListener;
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Unknown values still reach onCreateViewPresenter and fall into its final branch.
        return data.get(position).dataType;
    }

    public void initDefaultIcon(Context context) {
        // Runs its body only once per adapter, so later calls, even with another context, reuse
        // the first drawable and sizes.
        if (mEmojiDefaultIcon != null) {
            return;
        }
        mEmojiDefaultIcon = AppCompatResources.getDrawable(context, R.drawable.ic_emoji_default);
        // Bounds are set from the intrinsic size so the drawable can be drawn before any layout
        // pass sizes it.
        mEmojiDefaultIcon = DrawableCompat.wrap(mEmojiDefaultIcon);
        mEmojiDefaultIcon.setBounds(0, 0, mEmojiDefaultIcon.getIntrinsicWidth(), mEmojiDefaultIcon.getIntrinsicHeight());
        // Integer division by the device's column count: a default keyboard height of 830 px over
        // 8 columns gives 103 px per cell; a column count of 0 would throw ArithmeticException.
        int column = ((EmojiPanelManager) ServiceLocator.getService(ServiceType.SERVICE_EMOJI)).getColumnCountForDevice();
        mSide = InputBoardHelper.getKeyboardDefaultHeight() / column;
        mPadding = DensityUtils.dpToPx(context, 8.0F);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }

    @Override
    public void onClick(View view) {
        // The tag must hold an Integer, or the cast fails; positions at or past the list size are
        // ignored so a stale tag does nothing.
        int position = (int) view.getTag();
        if (data != null && position < data.size() && data.get(position).getOnItemClickListener() != null) {
            data.get(position).getOnItemClickListener().onItemClick(view, position, data.get(position));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns the item listener's answer, so the press counts as handled only when that
        // listener says so; otherwise false reports it unhandled.
        int position = (int) view.getTag();
        if (data != null && position < data.size() && data.get(position).getOnItemClickListener() != null) {
            return data.get(position).getOnItemClickListener().onItemLongClick(view, position, data.get(position));
        }
        return false;
    }

    @Override
    protected PresenterGroup onCreateViewPresenter(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View contentItem;
        // initDefaultIcon must run first because mSide and mPadding are read right below; on the
        // first cell they would otherwise still be 0.
        if (viewType == 3) { // sticker
            initDefaultIcon(parent.getContext());
            FrameLayout layout = new FrameLayout(parent.getContext());
            // Height is one cell side; width fills what the grid gives the column.
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSide));
            layout.setPadding(mPadding, mPadding, mPadding, mPadding);
            // GifStickerPresenter finds the image by this id, as a RatioImageView.
            RatioImageView icon = new RatioImageView(parent.getContext());
            icon.setId(R.id.image_view);
            // Listeners sit on the frame, so the whole padded area reacts, not only the image.
            layout.setOnClickListener(this);
            layout.setOnLongClickListener(this);
            layout.addView(icon);
            contentItem = layout;
            return new PresenterGroup(contentItem)
                    .addPresenter(new GifStickerPresenter())
                    .addPresenter(new ClickWrapperPresenter(this));
        } else if (viewType == 4) { // emoji
            // Emoji cell draws the default icon until EmojiBitmapPresenter binds the item.
            TextIconView textView = new TextIconView(parent.getContext());
            initDefaultIcon(parent.getContext());
            textView.setDrawable(mEmojiDefaultIcon);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSide));
            // Text is 55% of the cell side, truncated to whole pixels: a side of 103 px gives 56
            // px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mSide * 0.55));
            textView.setTextColor(FunViewFactory.getNormalColor());
            textView.setBackground(null);
            textView.setSide(mSide);
            textView.setOnClickListener(this);
            textView.setOnLongClickListener(this);
            contentItem = textView;
            return new PresenterGroup(contentItem)
                    .addPresenter(new EmojiBitmapPresenter())
                    .addPresenter(new ClickWrapperPresenter(this));
        } else if (viewType == 5) { // gif
            // Inflated without a parent, so any layout params on the XML root are not applied.
            contentItem = LatinIME.getInstance().getLayoutInflater().inflate(R.layout.keyboard_gif_item, null);
            contentItem.setOnClickListener(this);
            return new PresenterGroup(contentItem)
                    .addPresenter(new GifPresenter() {
                        @Override
                        protected void onGiphyMediaLoaded(Media media) {
                            super.onGiphyMediaLoaded(media);
                            if (giphyItemClickListener != null) {
                                // ignored
                            }
                        }
                    });
        } else if (viewType == 6) { // gif giphy
            contentItem = LatinIME.getInstance().getLayoutInflater().inflate(R.layout.keyboard_gif_item, null);
            contentItem.setOnClickListener(this);
            return new PresenterGroup(contentItem)
                    .addPresenter(new GifFunItemPresenter());
        } else if (viewType == 1) { // text
            contentItem = View.inflate(parent.getContext(), R.layout.fun_content_item_text, null);
            contentItem.setOnClickListener(this);
            return new PresenterGroup(contentItem)
                    .addPresenter(new TypedTextPresenter());
        } else if (viewType == 2) { // image
            contentItem = View.inflate(parent.getContext(), R.layout.fun_content_item_image, null);
            contentItem.setOnClickListener(this);
            return new PresenterGroup(contentItem)
                    .addPresenter(new EmojiResourcePresenter())
                    .addPresenter(new ClickWrapperPresenter(this));
        } else if (viewType == 7) {
            contentItem = View.inflate(parent.getContext(), R.layout.fun_content_item_text, null);
            contentItem.setOnClickListener(this);
            return new PresenterGroup(contentItem)
                    .addPresenter(new TextItemPresenter());
        } else if (viewType == 10) {
            contentItem = View.inflate(parent.getContext(), R.layout.item_text_emoji_theme, null);
            int column = ((EmojiPanelManager) ServiceLocator.getService(ServiceType.SERVICE_EMOJI)).getColumnCountForDevice();
            int side = InputBoardHelper.getKeyboardDefaultHeight() / column;
            contentItem.setLayoutParams(new ViewGroup.LayoutParams(side, side));
            return new PresenterGroup(contentItem)
                    .addPresenter(new EmojiItemPresenter());
        } else if (viewType == 11) {
            contentItem = View.inflate(parent.getContext(), R.layout.item_img_emoji_theme, null);
            int column = ((EmojiPanelManager) ServiceLocator.getService(ServiceType.SERVICE_EMOJI)).getColumnCountForDevice();
            int side = InputBoardHelper.getKeyboardDefaultHeight() / column;
            contentItem.setLayoutParams(new ViewGroup.LayoutParams(side, side));
            return new PresenterGroup(contentItem)
                    .addPresenter(new EmojiItemPresenter());
        } else if (viewType == 12) { // sticker
            initDefaultIcon(parent.getContext());
            FrameLayout layout = new FrameLayout(parent.getContext());
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSide));

            ImageView icon = new ImageView(parent.getContext());
            icon.setPadding(mPadding, mPadding, mPadding, mPadding);
            icon.setId(R.id.image_view);
            layout.setOnClickListener(this);
            layout.setOnLongClickListener(this);
            layout.addView(icon);
            contentItem = layout;
            return new PresenterGroup(contentItem)
                    .addPresenter(new StickerImagePresenter())
                    .addPresenter(new ClickWrapperPresenter(this));
        } else if (viewType == 13) {
            contentItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_content_item_britenix, parent, false);
            contentItem.setOnClickListener(this);
            return new PresenterGroup(contentItem)
                    .addPresenter(new TypedTextPresenter());
        } else if (viewType == 14 || viewType == 15) {
            contentItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_content_item_talletor, parent, false);
            contentItem.setOnClickListener(this);
            return new PresenterGroup(contentItem)
                    .addPresenter(new TypedTextPresenter());
        } else if (viewType == 19) {
            contentItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_content_item_diy_talletor, parent, false);
            contentItem.setOnClickListener(this);
            return new PresenterGroup(contentItem)
                    .addPresenter(new DiyTalleTorPresenter());
        } else if (viewType == 20) {
            contentItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_content_item_add, parent, false);
            contentItem.setOnClickListener(this);
            return new PresenterGroup(contentItem)
                    .addPresenter(new AddItemPresenter());
        } else if (viewType == 16) {
            contentItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_content_item_hashtag, parent, false);
            contentItem.setOnClickListener(this);
            return new PresenterGroup(contentItem)
                    .addPresenter(new TypedTextPresenter());
        } else if (viewType == 17) {
            contentItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_content_item_hashtag_copyall, parent, false);
            contentItem.setOnClickListener(this);
            return new PresenterGroup(contentItem)
                    .addPresenter(new TypedTextPresenter());
        } else if (viewType == 18) {
            contentItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_content_item_hashtag_edit_custom, parent, false);
            contentItem.setOnClickListener(this);
            return new PresenterGroup(contentItem)
                    .addPresenter(new TypedTextPresenter());
        } else if (viewType == 21) {
            contentItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_content_single_item_talletor, parent, false);
            contentItem.setOnClickListener(this);
            return new PresenterGroup(contentItem)
                    .addPresenter(new BritenixPresenter());
        } else {
            return new PresenterGroup(null);
        }
    }

    /**
     * Declares no methods; the adapter only stores an instance and tests it for null.
     */
    public interface GiphyItemClickListener {

    }
}
