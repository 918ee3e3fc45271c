package com.bralerix.inputmethod.keyboard.ui.model.fun;

import com.bralerix.inputmethod.keyboard.ui.model.DaldaDexModel;
import com.bralerix.inputmethod.keyboard.ui.model.FunContentModel;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.utils.DownloadHelper;
import com.bralerix.utils.MakerPopupHelper;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.event.ActivityTracker;
import app.usage.SessionTracker;

/**
 * Shows the sticker-maker and emoji-maker promo popups over a keyboard view. Both share one static
 * window, so at most one of them is tracked at a time.
 */
public class StickerModel extends FunContentModel {

    /**
     * This is set by both show methods. It is cleared by the dismiss listener and by dismissPopup,
     * so null means no popup is up.
     */
    private static PopupWindow mStickerPopupTips;

    public StickerModel() {
    }

    @Override
    public void fetchItems(DaldaDexModel categoryModel, OnItemFetchedListener listener) {
    }

    @Override
    public void cancelFetchItems() {
    }

    @Override
    public void fetchRecentData(DaldaDexModel categoryModel, OnItemFetchedListener listener) {
    }

    @Override
    public void fetchCategories(OnFetchCategoriesFinishListener listener) {
    }

    @Override
    public void cancelFetchCategories() {
    }

    @Override
    public SessionTracker getEventSender() {
        return null;
    }

    static PopupWindow getStickerPopupTips() {
        return mStickerPopupTips;
    }

    static void setStickerPopupTips(PopupWindow window) {
        mStickerPopupTips = window;
    }

    static void openNavigation(Context context) {
        openNavigationForGooglePlay(context);
    }

    private static void openNavigationForGooglePlay(Context context) {
        Intent intent = NavigationActivity.newIntent(context, "kb_sticker_maker_popup");
        // NEW_TASK is required when starting an activity from a non-Activity context such as the
        // keyboard view's context. CLEAR_TASK also drops whatever the target task already held.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * This is safe to call when nothing is shown. dismiss() fires the popup's OnDismissListener,
     * which clears the field and calls that popup's callback. The explicit null below repeats
     * that.
     */
    public static void dismissPopup() {
        try{
            if (mStickerPopupTips != null) {
                mStickerPopupTips.dismiss();
                mStickerPopupTips = null;
            }
        }catch (Exception e){
        }
    }
    /**
     * The callback fires at once when the anchor cannot host a popup. Otherwise it fires when the
     * popup is dismissed, by any path.
     */
    public static void showStickerMakerPopup(View anchor, String name,
                                             MakerPopupHelper.PopupCallback popupCallback) {
        try{
            if (anchor == null) {
                popupCallback.onFinished();
                return;
            }
            Context context = anchor.getContext();
            // A view with no window token is not attached. showAtLocation needs an attached anchor
            // to add the popup window.
            if (anchor.getVisibility() != View.VISIBLE || anchor.getWindowToken() == null) {
                popupCallback.onFinished();
                return;
            }
            // Any previous popup must be closed before the field is reassigned. Its dismiss
            // listener nulls the shared field and would otherwise clear the new window.
            dismissPopup();

            ActivityTracker.TrackExtras extras = new ActivityTracker.TrackExtras();
            // This is the count including the showing about to happen, since recordMakerShown runs
            // afterwards. For example, 2 earlier showings give "3".
            extras.put("cnt",
                    String.valueOf(MakerPopupHelper.getStickerMakerShownTimes() + 1));
            extras.put("n", name);
            View popupView = View.inflate(context, R.layout.popup_emoji_emojione_download_tips, null);
            ImageView icon = (ImageView) popupView.findViewById(R.id.head_icon);
            icon.setImageResource(R.drawable.stickermaker_icon);
            AppCompatTextView title = popupView.findViewById(androidx.media.R.id.title);
            title.setText(context.getString(R.string.sticker_maker));
            AppCompatTextView content = popupView.findViewById(com.gyf.immersionbar.R.id.content);
            content.setText(context.getString(R.string.pop_sticker_maker_desc));
            AppCompatImageView image = popupView.findViewById(com.gyf.immersionbar.R.id.image);
            image.setImageResource(R.drawable.pop_sticker_tips_1);
            View background = popupView.findViewById(R.id.background);
            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
            AppCompatTextView positiveButton = popupView.findViewById(R.id.positive_button);
            positiveButton.setText(R.string.btn_get_pop_sticker_maker);
            positiveButton.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.accent_color));
            AppCompatTextView negativeButton = popupView.findViewById(R.id.negative_button);
            negativeButton.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.accent_color));
            View.OnClickListener onclickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reads the shared field, so a click that lands after dismissal does
                    // nothing.
                    if (getStickerPopupTips() != null && getStickerPopupTips().isShowing()) {
                        int id = v.getId();
                        // Only the image and the positive button navigate. The negative button
                        // just dismisses.
                        if (id == com.gyf.immersionbar.R.id.image || id == R.id.positive_button) {
                            openNavigation(context);
                        }
                        getStickerPopupTips().dismiss();
                    }
                }
            };
            image.setOnClickListener(onclickListener);
            positiveButton.setOnClickListener(onclickListener);
            negativeButton.setOnClickListener(onclickListener);
            // The popup is full width and exactly the anchor's height. Shown at the anchor's
            // window coordinates, it covers the anchor.
            mStickerPopupTips = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, anchor.getHeight());
            // The popup needs no input method, so it does not interact with the keyboard's own
            // input connection.
            mStickerPopupTips.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            mStickerPopupTips.setOutsideTouchable(true);
            int[] locations = new int[2];
            anchor.getLocationInWindow(locations);
            // With NO_GRAVITY, x and y are used as plain offsets from the window's top-left
            // corner.
            mStickerPopupTips.showAtLocation(anchor, Gravity.NO_GRAVITY, locations[0], locations[1]);
            // The listener is attached after show. It covers every dismiss path: outside touch,
            // buttons, background, and dismissPopup.
            mStickerPopupTips.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setStickerPopupTips(null);
                    popupCallback.onFinished();
                }
            });
            // The sticker popup records 2 and the emoji popup records 1.
            MakerPopupHelper.recordMakerShown(2);
        }catch (Exception e){
        }
    }

    /**
     * This follows the same flow as showStickerMakerPopup. Here the image and positive button open
     * another app through DownloadHelper instead of NavigationActivity.
     */
    public static void showEmojiMakerPopup(View anchor, String name,
                                           MakerPopupHelper.PopupCallback popupCallback) {
        try{
            if (anchor == null) {
                popupCallback.onFinished();
                return;
            }
            Context context = anchor.getContext();
            if (anchor.getVisibility() != View.VISIBLE || anchor.getWindowToken() == null) {
                popupCallback.onFinished();
                return;
            }
            dismissPopup();

            View popupView = View.inflate(context, R.layout.popup_emoji_emojione_download_tips, null);
            ImageView icon = (ImageView) popupView.findViewById(R.id.head_icon);
            icon.setImageResource(R.drawable.emojimaker_icon);
            AppCompatTextView title = popupView.findViewById(androidx.media.R.id.title);
            title.setText(context.getString(R.string.emoji_maker));
            AppCompatTextView content = popupView.findViewById(com.gyf.immersionbar.R.id.content);
            content.setText(context.getString(R.string.pop_emoji_maker_desc));
            AppCompatImageView image = popupView.findViewById(com.gyf.immersionbar.R.id.image);
            image.setImageResource(R.drawable.pop_emoji_tips_2);
            View background = popupView.findViewById(R.id.background);
            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
            AppCompatTextView positiveButton = popupView.findViewById(R.id.positive_button);
            positiveButton.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.accent_color));
            AppCompatTextView negativeButton = popupView.findViewById(R.id.negative_button);
            negativeButton.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.accent_color));
            View.OnClickListener onclickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This shares the same static window as the sticker popup.
                    if (getStickerPopupTips() != null && getStickerPopupTips().isShowing()) {
                        int id = v.getId();
                        if (id == com.gyf.immersionbar.R.id.image || id == R.id.positive_button) {
                            DownloadHelper.openGooglePlay(v.getContext()
                                    , "com.emoji.android.emojidiy", "what");
                        }
                        getStickerPopupTips().dismiss();
                    }
                }
            };
            image.setOnClickListener(onclickListener);
            positiveButton.setOnClickListener(onclickListener);
            negativeButton.setOnClickListener(onclickListener);
            mStickerPopupTips = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, anchor.getHeight());
            mStickerPopupTips.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            mStickerPopupTips.setOutsideTouchable(true);
            int[] locations = new int[2];
            anchor.getLocationInWindow(locations);
            mStickerPopupTips.showAtLocation(anchor, Gravity.NO_GRAVITY, locations[0], locations[1]);
            mStickerPopupTips.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setStickerPopupTips(null);
                    popupCallback.onFinished();
                }
            });
            MakerPopupHelper.recordMakerShown(1);
        }catch (Exception e){

        }

    }
}
