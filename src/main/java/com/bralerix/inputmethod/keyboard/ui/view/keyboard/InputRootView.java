package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bralerix.floatingkbd.BothLineProgress;

/**
 * The keyboard window's root (layout kika_root_view). It holds the five containers the window
 * controller stacks its layers in: the keyboard board at the bottom, the pop strip and the extra row
 * (the own-font text row, banners) right above it, and the secondary and float containers laid over
 * the board, in that drawing order.
 */
public class InputRootView extends RelativeLayout {
    private final RelativeLayout keyboardContainer;
    private final RelativeLayout popContainer;
    private final RelativeLayout secondaryContainer;
    private final RelativeLayout extraContainer;
    private final RelativeLayout floatContainer;
    private final RelativeLayout floatModeTouchBarContainer;
    private final BothLineProgress bothLineProgress;

    public InputRootView(Context context) {
        this(context, null);
    }

    public InputRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyboardContainer = addContainer(context);
        LayoutParams board = (LayoutParams) keyboardContainer.getLayoutParams();
        board.addRule(ALIGN_PARENT_BOTTOM);

        popContainer = addContainer(context);
        ((LayoutParams) popContainer.getLayoutParams()).addRule(ABOVE, keyboardContainer.getId());

        secondaryContainer = addOverBoard(context);
        extraContainer = addContainer(context);
        ((LayoutParams) extraContainer.getLayoutParams()).addRule(ABOVE, keyboardContainer.getId());
        floatContainer = addOverBoard(context);
        floatModeTouchBarContainer = addContainer(context);
        ((LayoutParams) floatModeTouchBarContainer.getLayoutParams()).addRule(BELOW, keyboardContainer.getId());
        bothLineProgress = new BothLineProgress(context);
        bothLineProgress.setVisibility(GONE);
        LayoutParams line = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(2 * context.getResources().getDisplayMetrics().density));
        line.addRule(ALIGN_TOP, keyboardContainer.getId());
        addView(bothLineProgress, line);
    }

    private RelativeLayout addContainer(Context context) {
        RelativeLayout container = new RelativeLayout(context);
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    private RelativeLayout addOverBoard(Context context) {
        RelativeLayout container = addContainer(context);
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        params.addRule(ALIGN_TOP, keyboardContainer.getId());
        params.addRule(ALIGN_BOTTOM, keyboardContainer.getId());
        return container;
    }

    public RelativeLayout getKeyboardContainer() {
        return keyboardContainer;
    }

    public RelativeLayout getPopContainer() {
        return popContainer;
    }

    public RelativeLayout getSecondaryContainer() {
        return secondaryContainer;
    }

    public RelativeLayout getExtraContainer() {
        return extraContainer;
    }

    public RelativeLayout getFloatContainer() {
        return floatContainer;
    }

    public BothLineProgress getBothLineProgress() {
        return bothLineProgress;
    }

    public RelativeLayout getFloatModeTouchBarContainer() {
        return floatModeTouchBarContainer;
    }

    /** The keyboard is shown again: the containers become visible. */
    public void onShown() {
        setVisibility(VISIBLE);
        refresh();
    }

    /** A new editor started: layouts are measured again for it. */
    public void onInputRestarted() {
        requestLayout();
    }

    /** A layer is about to be pushed into one of the containers. */
    public void onLayerOpening() {
        bringChildToFront(floatContainer);
    }

    /** Undoes scrolling and translation left by a board, so the containers sit in place. */
    public void reset() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(0);
            child.setTranslationY(0);
        }
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }
}
