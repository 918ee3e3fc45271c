/*
 * Runs the sticker toolbar entry. A click opens the emoji board with "red_dot" and "source"
 * extras. On each KEYBOARD_WINDOW_SHOW event the presenter may load a remote icon URL from the
 * "sticker_icon" config with Glide, into a mask ImageView on top of the entry. When
 * "sticker_icon_time" is "1", a click stores the current URL as ignored in PrefsStore and removes
 * the mask, so that URL is not drawn again. mStickerUrl holds the last URL handled, so an
 * unchanged URL is not fetched twice. bindEntry registers on EventBus and unBind unregisters.
 */
package app.keyboard.entry2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import app.image.Logger2;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.ZalvaNorManager;
import base.AppContextHolder;
import app.event2.EventMessage;
import app.feature.FeatureConfigManager;
import app.graphics.PrefsStore;
import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.allemex.AllemexManager;
import theme.ThemeManager;

public class StickerEntryPresenter extends EntryPresenter {

    private EntryModel model;
    /**
     * Null until an icon loads or is skipped as ignored. It changes only on a successful load or
     * on that skip.
     */
    private String mStickerUrl = null;
    /**
     * Built on the first load and reused for every later one.
     */
    private RequestOptions mGlideRequest;

    @Override
    public void bindEntry(EntryModel entry) {
        Logger2.logInfo("xthkb", "EntryStickerPresenter()");
        // Kept for the click (isRedDot) and for loadStickerIcon (getThemeImageName), so both need
        // a prior bind.
        model = entry;
        aQuery.setClickListener(clickListener);
        EventBus.getDefault().register(this);
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AllemexManager.getInstance().onSuggestionShown(2);
            final Intent source = new Intent();
            source.putExtra("red_dot", model.isRedDot());
            source.putExtra("source", "toolbar_sticker");
            // When tryConsumePending returns true and the view exists, the board opens 400 ms
            // later; otherwise it opens at once. Either way FUNCTION_CLEAN_NOTICE is posted right
            // after the board is shown.
            if (ZalvaNorManager.getInstance().tryConsumePending() && view != null) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputBoardHelper.showBoard(ModuleType.BOARD_EMOJI, source);
                        EventBus.getDefault().post(new EventMessage(
                                EventMessage.EventType.FUNCTION_CLEAN_NOTICE));
                    }
                }, 400L);
            } else {
                InputBoardHelper.showBoard(ModuleType.BOARD_EMOJI, source);
                EventBus.getDefault().post(new EventMessage(
                        EventMessage.EventType.FUNCTION_CLEAN_NOTICE));
            }
            // Only in mode "1": the URL last handled is stored as ignored, and any mask view is
            // removed from the entry.
            if (shouldShowStickerIcon()) {
                storeIgnoredIconUrl(mStickerUrl);
                ImageView maskView = (ImageView) aQuery.find(R.id.entry_image_mask).getView();
                if (maskView != null) {
                    aQuery.removeView(maskView);
                }
            }
        }
    };

    private void loadStickerIcon() {
        // Posted to the view's queue, so the check runs on the UI thread after the current work
        // finishes.
        view.post(new Runnable() {
            @Override
            public void run() {
                String custom = FeatureConfigManager.getInstance()
                        .getString("sticker_icon", null);
                ThemeManager themeManager = ThemeManager.getInstance();
                // A load starts only when all of these hold: the model names a theme image, the
                // config URL is non-empty, the theme cannot resolve that image, and the URL
                // differs from mStickerUrl. For example, with mStickerUrl "a" and config "a"
                // nothing happens, while config "b" triggers a load.
                if (model.getThemeImageName() != null && !TextUtils.isEmpty(custom) &&
                        themeManager.resolveDrawable(model.getThemeImageName()) == null
                        && (mStickerUrl == null || (!mStickerUrl.equals(custom)
                            && !TextUtils.isEmpty(custom)))) {
                    // The user already dismissed this icon once
                    if (shouldShowStickerIcon() && custom.equals(readIgnoredIconUrl())) {
                        // The URL is marked as handled without being drawn, so later window shows
                        // skip it through the equality check. Returning here also skips the
                        // setVisibility call below.
                        mStickerUrl = custom;
                        return;
                    }
                    if (mGlideRequest == null) {
                        mGlideRequest = new RequestOptions();
                        mGlideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                        mGlideRequest.placeholder(R.color.item_default_background);
                        mGlideRequest.error(R.color.item_default_background);
                    }
                    // The load is asynchronous with full disk caching. The placeholder and error
                    // images are the item default background color.
                    Glide.with(aQuery.getContext())
                            .asBitmap()
                            .apply(mGlideRequest)
                            .load(custom)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
                                    // An existing mask is reused; otherwise one is created and
                                    // added. mStickerUrl is updated only here, on success, so a
                                    // failed load is tried again on the next window show.
                                    ImageView iv = (ImageView) aQuery.find(R.id.entry_image_mask).getView();
                                    if (iv == null) {
                                        iv = StickerEntryPresenter.newMaskView(
                                                AppContextHolder.getInstance().getContext());
                                        aQuery.addView(iv);
                                    }
                                    iv.setImageBitmap(resource);
                                    mStickerUrl = custom;
                                }
                            });
                }
                // Runs whether or not a load started, except after the ignored-URL return above.
                aQuery.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Creates a centered mask that uses ScaleType.CENTER and carries the id entry_image_mask, so
     * find(R.id.entry_image_mask) can locate it later for reuse or removal.
     */
    private static ImageView newMaskView(Context context) {
        ImageView maskView = new ImageView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        maskView.setLayoutParams(lp);
        maskView.setScaleType(ImageView.ScaleType.CENTER);
        maskView.setId(R.id.entry_image_mask);
        return maskView;
    }

    private static final String IGNORE_STICKER_ICON_THEME_URL = "ignore_sticker_icon_theme_url";

    private void storeIgnoredIconUrl(String url) {
        PrefsStore.putString(AppContextHolder.getInstance().getContext()
                        .getApplicationContext(), IGNORE_STICKER_ICON_THEME_URL, url);
    }
    private String readIgnoredIconUrl() {
        return PrefsStore.getStringOrDefault(AppContextHolder.getInstance().getContext()
                .getApplicationContext(), IGNORE_STICKER_ICON_THEME_URL, null);
    }
    /**
     * A missing config gives "2". Only the exact string "1" returns true, so values such as "2" or
     * "01" return false.
     */
    private boolean shouldShowStickerIcon() {
        String stickerTimes = FeatureConfigManager.getInstance().getString(
                "sticker_icon_time", "2");
        if (stickerTimes.equals("1")) {
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Only window-show events start an icon check; all other event types are ignored.
        if (event.type == EventMessage.EventType.KEYBOARD_WINDOW_SHOW) {
            loadStickerIcon();
        }
    }

    @Override
    protected void unBind() {
        EventBus.getDefault().unregister(this);
    }
}
