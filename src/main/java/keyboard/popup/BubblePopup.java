/*
 * Board module that wraps a BubbleLayout pinned to the bottom of its parent and sized to the
 * keyboard panel height. Back presses and pauses dismiss the bubble while it is showing.
 */
package keyboard.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bralerix.widget.bubble.BubbleLayout;

import app.keyboard.suggestion.InputBoardHelper;

import board.BoardModule;

public class BubblePopup extends BoardModule {

    /**
     * Created in onCreateView. Every other method here dereferences it, so each of them needs the
     * view to exist first.
     */
    private BubbleLayout bubble;

    @Override
    public boolean isShowing() {
        return bubble.isShowing();
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only while the bubble is showing. Otherwise the press falls through to
        // the default handling.
        if (bubble.isShowing()) {
            hideBubble();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        bubble = new BubbleLayout(parent.getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int height = InputBoardHelper.getKeyboardPanelHeight();
        // Replaces the WRAP_CONTENT height set above, so the bubble always matches the keyboard
        // panel height.
        lp.height = height;
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bubble.setLayoutParams(lp);
        return bubble;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses on pause so the bubble does not stay up once the module is no longer in the
        // foreground.
        if (bubble.isShowing()) {
            bubble.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void hideBubble() {
        bubble.dismiss();
    }
}
