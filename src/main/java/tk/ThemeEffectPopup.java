/*
 * Shows a short-lived square popup over a theme entry's image button, with a ripple animation that
 * dismisses the popup when it ends. show() clears any pending or visible popup, then posts
 * showPopupTask on the anchor view 300 ms later. The task re-checks the keyboard and popup state
 * when it runs, inflates the effect layout, and shows it centred on the anchor. The owning
 * ThemeEntryHolder supplies the anchor, the icon and the click listener. dismiss2() undoes both
 * the pending post and any visible window.
 */
package tk;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import base.AppContextHolder;

import app.image.Logger2;
import com.bralerix.widget.RippleView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.ThemeManager;

import app.keyboard.suggestion.InputBoardHelper;

import app.common.PopupState;

import app.popup3.KeyboardPopManager;

public class ThemeEffectPopup {
    private final View anchorView;
    /**
     * Supplies the icon and click behaviour each time the task builds a popup.
     */
    private final ThemeEntryHolder owner;
    /**
     * Replaced on each run of the task, so only the most recent popup can be reached from dismiss2
     * or the ripple listener.
     */
    private PopupWindow popupWindow;

    private final Runnable showPopupTask = new Runnable() {
        @Override
        public void run() {
            // Bails out when the anchor is not attached to a window, since showAsDropDown needs a
            // window token. It also bails when the input board state, another popup state or the
            // keyboard pop manager says the effect must not appear.
            if (anchorView == null
                || anchorView.getWindowToken() == null || !InputBoardHelper.isInputBoardActive()
                || InputBoardHelper.isInputViewShown()
                || PopupState.isActive() || KeyboardPopManager.getInstance().isCurrentShowing()) {
                return;
            }
            float size = AppContextHolder
                .getInstance()
                .getContext()
                .getResources()
                .getDimensionPixelSize(R.dimen.suggestions_strip_height);
            // The popup is a square 1.5 times the suggestion strip height, e.g. a 40 px strip
            // gives a 60 x 60 popup.
            int popUpWidth = (int) (size * 1.5f);
            int popUpHeight = popUpWidth;
            int rippleColor = ThemeManager.getInstance().resolveInt("colorTypedWord", 0);
            View view = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.theme_icon_animate_effect, null);

            RippleView background = (RippleView) view.findViewById(R.id.background);
            ImageView imageView = (ImageView) view.findViewById(com.gyf.immersionbar.R.id.image);
            imageView.setImageDrawable(owner.getIconDrawable());
            view.setOnClickListener(owner.createClickListener());
            popupWindow = new PopupWindow(view, popUpWidth, popUpHeight);
            // A transparent background, so only the inflated effect view is visible.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            try {
                int dropDownX = (anchorView.getWidth() - popUpWidth) / 2;
                // Centres the popup on the anchor. For an anchor 100 wide and 80 high with a 60 px
                // popup, x = 20 and y = (-80 - 60) / 2 = -70. Measured from the anchor's bottom
                // edge, the popup then spans 10 to 70 from the anchor's top, sharing its centre at
                // 40.
                int dropDownY = (-anchorView.getHeight() - popUpWidth) / 2;
                popupWindow.showAsDropDown(anchorView, dropDownX, dropDownY);
                // The ripple grows from radius 0 to half the popup width, so it reaches the
                // square's edges.
                background.getBuilder().setDuration(200).setStartRadius(0).setRippleCount(4).setRepeatCount(2)
                          .setEndRadius(popUpWidth / 2)
                          .setColor(rippleColor)
                          .setListener(new RippleView.RippleEndListener() {
                              @Override
                              public void onComplete(RippleView rippleView) {
                                  // dismiss once the ripple animation has finished
                                  new Handler().post(new Runnable() {
                                      @Override
                                      public void run() {
                                          // The popup may already have been dismissed by dismiss2
                                          // before this runs.
                                          if (popupWindow != null && popupWindow.isShowing()) {
                                              popupWindow.dismiss();
                                          }
                                      }
                                  });
                              }
                          })
                          .start();
            } catch (Exception e) {
                Logger2.logThrowable(e);
            }
        }
    };

    /**
     * Reads the anchor once, so the owner's image view must already be set when this is
     * constructed.
     */
    public ThemeEffectPopup(ThemeEntryHolder owner) {
        this.owner = owner;
        this.anchorView = owner.getImageView();
    }

    public void show() {
        if (anchorView == null) {
            return;
        }
        dismiss2();
        // Calling dismiss2 first means repeated calls to show leave at most one pending task and
        // one visible popup.
        anchorView.postDelayed(showPopupTask, 300L);
    }

    /**
     * Does nothing when no anchor exists; otherwise it cancels a pending show and closes a visible
     * popup.
     */
    public void dismiss2() {
        if (anchorView != null) {
            anchorView.removeCallbacks(showPopupTask);
            try {
                if (popupWindow != null && popupWindow.isShowing()) {
                    View view = popupWindow.getContentView();
                    // Stops any running view animation before the window is removed.
                    view.clearAnimation();
                    popupWindow.dismiss();
                }
            } catch (Exception e) {
                Logger2.logThrowable(e);
            }
        }
    }
}
