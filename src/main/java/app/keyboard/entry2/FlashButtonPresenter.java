/*
 * Drives the flash toolbar entry. Binding picks its visibility and icon from ZalvaNorManager
 * settings and the KeyboardPopManager popup state, then subscribes to EventBus. A click posts a
 * FlashAction ClickFlash and opens the flash popup panel. This same presenter receives that
 * ClickFlash back on the main thread and stamps lastClickTime, which the next click uses as a 500
 * ms debounce. Other FlashAction events show or hide the entry and swap between the flash and
 * close icons. The red dot is cleared in three places with the same steps: cancel its animator
 * tag, hide it, and store flash_pop_new_tag as true.
 */
package app.keyboard.entry2;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import app.common.ZalvaNorManager;
import app.common.PopupState;
import app.graphics.BitmapUtils;
import app.graphics.PrefsStore;
import app.popup3.KeyboardPopManager;
import base.AppContextHolder;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.view.common.ThemeButton;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import flash.view.FlashAction;
import flash.view.FlashPopupView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import theme.ThemeManager;
import viewquery.ViewQuery;

public class FlashButtonPresenter extends EntryPresenter {

    /**
     * Assigned in bindEntry before the first setButtonImage call, because setButtonImage
     * dereferences it.
     */
    private ThemeButton button;
    /**
     * Uptime of the last ClickFlash seen by the subscriber. It is zero until then, so the first
     * click passes as soon as uptime is at least 500 ms.
     */
    private long lastClickTime;

    private void setButtonImage(int resId) {
        // Only the two white icons are tinted with the theme's colorSuggested (0 when the theme
        // does not resolve it) and wrapped as a BitmapDrawable; any other resource id is set
        // untinted.
        if (resId == R.drawable.fpopup_ic_flash_white || resId == R.drawable.newpop_ic_close_white) {
            int colorSuggested = ThemeManager.getInstance().resolveInt("colorSuggested", 0);
            Bitmap bitmap = BitmapUtils.tintResource(button.getResources(), resId, colorSuggested);
            BitmapDrawable drawable = new BitmapDrawable(button.getResources(), bitmap);
            button.setImageDrawable(drawable);
        } else {
            button.setImageResource(resId);

        }

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignored while a popup is active or within 500 ms of the last ClickFlash. For
            // example, with a stamp at 10,000 a click at 10,300 gives 300 and is dropped, while
            // one at 10,600 gives 600 and proceeds.
            if (!PopupState.isActive() && (SystemClock.uptimeMillis() - lastClickTime) >= 500) {
                // The subscriber below records lastClickTime from this event, so the debounce only
                // advances while this presenter is registered.
                EventBus.getDefault().post(new FlashAction(FlashAction.Action.ClickFlash));
                ZalvaNorManager.getInstance().showFlashPopupPanel("lighting");
                ViewQuery redDotQuery = aQuery.id(R.id.entry_red_dot);
                if (redDotQuery.isExist()) {
                    View view = redDotQuery.getView();
                    if(view != null) {
                        Object tag = view.getTag();
                        // The red dot's animation is kept as its view tag; cancel it if running
                        // and drop the tag so the hidden view holds no animator.
                        if (tag instanceof ObjectAnimator) {
                            ObjectAnimator animator = (ObjectAnimator) tag;
                            if (animator.isRunning())
                                animator.cancel();

                            view.setTag(null);
                        }
                    }
                    redDotQuery.gone();
                    PrefsStore.putBoolean(AppContextHolder.getInstance().getContext(), "flash_pop_new_tag", true);
                }
            }
        }
    };

    @Override
    public void bindEntry(EntryModel record) {
        button = (ThemeButton) aQuery.id(R.id.entry_image_button).getView();
        setButtonImage(R.drawable.fpopup_ic_flash_white);
        aQuery.clicked(clickListener);

        // The entry is shown only if sticker suggestion is on and at least one of the input or
        // send popups is enabled; otherwise it is gone.
        boolean isLockAble = ZalvaNorManager.getInstance().getTrigger().isStickerSuggestionEnabled()
                && (ZalvaNorManager.getInstance().getDataSource().isInputPopupEnabled()
                || ZalvaNorManager.getInstance().getDataSource().isSendPopupEnabled());

        aQuery.visibility(isLockAble ? View.VISIBLE : View.GONE);

        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When the flash popup is already showing and open, the entry switches to the close icon
        // and is forced visible, overriding the visibility chosen above.
        if (KeyboardPopManager.getInstance().isShowingClass(FlashPopupView.class)
                && KeyboardPopManager.getInstance().isCurrentZalvaNorOpen()) {

            ViewQuery redDotQuery = aQuery.id(R.id.entry_red_dot);
            if (redDotQuery.isExist()) {
                View view = redDotQuery.getView();
                if(view != null) {
                    Object tag = view.getTag();
                    if (tag instanceof ObjectAnimator) {
                        ObjectAnimator animator = (ObjectAnimator) tag;
                        if (animator.isRunning())
                            animator.cancel();

                        view.setTag(null);
                    }
                }
                redDotQuery.gone();
                PrefsStore.putBoolean(AppContextHolder.getInstance().getContext(), "flash_pop_new_tag", true);
            }

            setButtonImage(R.drawable.newpop_ic_close_white);
            aQuery.visibility(View.VISIBLE);
            this.button.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void unBind() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlashAction flashAction) {
        Log.e("FA:", "" + flashAction.action);
        // Every action except BtnGone leaves the entry visible; Open sets the close icon, while
        // Close and Dismiss restore the flash icon.
        switch (flashAction.action) {
            case BtnVisible:
                aQuery.visibility(View.VISIBLE);
                break;
            case Show:
                aQuery.visibility(View.VISIBLE);
                break;
            case Open:
                aQuery.visibility(View.VISIBLE);

                ViewQuery redDotQuery2 = aQuery.id(R.id.entry_red_dot);
                if (redDotQuery2.isExist()) {
                    View view = redDotQuery2.getView();
                    if(view != null) {
                        Object tag = view.getTag();
                        if (tag instanceof ObjectAnimator) {
                            ObjectAnimator animator = (ObjectAnimator) tag;
                            if (animator.isRunning())
                                animator.cancel();

                            view.setTag(null);

                        }
                    }

                    redDotQuery2.gone();
                    PrefsStore.putBoolean(AppContextHolder.getInstance().getContext(), "flash_pop_new_tag", true);
                }
                // Runs after the red dot is cleared and before the icon changes to the close
                // drawable.
                KeyboardPopManager.getInstance().refreshZalvaNor();
                setButtonImage(R.drawable.newpop_ic_close_white);
                break;

            case Close:
                aQuery.visibility(View.VISIBLE);
                setButtonImage(R.drawable.fpopup_ic_flash_white);
                break;
            case Dismiss:
                aQuery.visibility(View.VISIBLE);
                setButtonImage(R.drawable.fpopup_ic_flash_white);

                break;
            case BtnGone:
                aQuery.visibility(View.GONE);
                break;
            case ClickFlash:
                aQuery.visibility(View.VISIBLE);
                // This stamp feeds the 500 ms check in the click listener.
                lastClickTime = SystemClock.uptimeMillis();
                break;

        }
    }

}
