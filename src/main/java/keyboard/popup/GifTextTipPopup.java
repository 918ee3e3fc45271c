/*
 * Shows a short tip in a strip above the keyboard container, then hides its own board after a
 * fixed time. onCreate supplies the context and handler, and onCreateView inflates the views, so
 * layoutTip, which runs on every resume, needs both to have run. Each layout places the root above
 * the container's on-screen top, moves the arrow away from a display cut-out when that feature
 * flag is on, animates the tip in and schedules the hide. A tap anywhere on the root hides the tip
 * at once.
 */
package keyboard.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bralerix.utils.ResourceUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import anim.PopupAnimator;

import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;

import base.AppContextHolder;

import com.bralerix.app.consts.FeatureFlags;
import display.NotchUtils;

import board.BoardModule;

import app.graphics.ScreenUtils;

public class GifTextTipPopup extends BoardModule implements View.OnClickListener {

    private Context context;
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that calls
     * onCreate.
     */
    private Handler handler;
    private View rootView;
    private View arrowView;
    private View textTip;

    /**
     * Both margins stay 0 in this class, so the arrow sits at the right edge and the text is
     * centred.
     */
    private int arrowRightMargin = 0;
    private int textRightMargin = 0;

    private void layoutTip() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        int height = context.getResources().getDimensionPixelOffset(R.dimen.keyboard_fun_top_height);
        int statuBarHeight = ScreenUtils.getStatusBarHeight(rootView);
        params.height = height;

        int[] locations = new int[2];
        // If there is no container, the top margin is left unchanged.
        if (InputBoardHelper.getKeyboardContainer() != null) {
            InputBoardHelper.getKeyboardContainer().getLocationOnScreen(locations);

            // Turns the screen y of the container into a margin that lies one strip height above
            // it. For example, a container top at 1500, a strip height of 120 and a status bar of
            // 60 give a margin of 1320.
            params.topMargin = locations[1] - height - statuBarHeight;
            rootView.setLayoutParams(params);
        }

        onShown();

        if (FeatureFlags.getInstance().isNotchAdaptEnabled()) {
            // Shift the arrow to compensate for the screen cut-out
            boolean isPortrait = ResourceUtils.isPortrait(AppContextHolder.getInstance().getContext());
            int tipNotchFixShiftValue = NotchUtils.getShift(AppContextHolder.getInstance().getContext(), true, isPortrait);
            FrameLayout.LayoutParams arrowParams = (FrameLayout.LayoutParams) arrowView.getLayoutParams();
            // The shift is subtracted, so a shift of 30 with a base margin of 0 gives a right
            // margin of -30.
            arrowParams.rightMargin =  arrowRightMargin - tipNotchFixShiftValue;
        } else {
            FrameLayout.LayoutParams arrowParams = (FrameLayout.LayoutParams) arrowView.getLayoutParams();
            arrowParams.rightMargin = arrowRightMargin;
        }
        arrowView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) textTip.getLayoutParams();
        // A zero margin switches the text to centre gravity, and no right margin is applied.
        if (textRightMargin == 0) {
            textParams.gravity = Gravity.CENTER;
        } else {
            textParams.rightMargin = textRightMargin;
        }

        PopupAnimator.getInstance().animateIn(rootView, 100L, 300L);
        // Clearing first leaves only one pending hide, timed 2300 ms from the latest layout.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> InputBoardHelper.hideBoard(ModuleType.POPUP_GIF_TEXT_TIPS), 2300);
    }

    private void onShown() {
    }

    @Override
    public boolean isShowing() {
        // isShown also requires every ancestor to be visible and attached, not just the root.
        return rootView.isShown();
    }

    private void bindViews() {
        rootView.setOnClickListener(this);
        arrowView = rootView.findViewById(R.id.iv_gif_text_tip_arrow);
        textTip = rootView.findViewById(R.id.tv_gif_text_tip);
    }

    @Override
    public void onCreate(Intent intent) {
        context = AppContextHolder.getInstance().getContext();
        handler = new Handler();
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        rootView = View.inflate(parent.getContext(), R.layout.layout_pop_gif_text_tip, null);
        bindViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Drops a pending auto-hide so it cannot fire after the module is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        // Layout runs on every resume, and each resume restarts the auto-hide.
        layoutTip();
    }

    @Override
    public void onClick(View v) {
        InputBoardHelper.hideBoard(ModuleType.POPUP_GIF_TEXT_TIPS);
    }
}
