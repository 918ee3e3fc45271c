package com.bralerix.widget.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Layer that shows at most one speech-bubble tip (BubblePopup) pointing at a view below it.
 * A tap outside a cancelable bubble closes it.
 */
public class BubbleLayout extends FrameLayout {

    private BubblePopup current;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (current != null && current.isCancelable()) {
                dismiss();
            }
        });
        setClickable(false);
    }

    /**
     * A bubble holding the given content; it appears on show().
     */
    public BubblePopup createPopup(View content) {
        return new BubblePopup(this, content);
    }

    public boolean isShowing() {
        return current != null;
    }

    public void dismiss() {
        if (current != null) {
            removeView(current.getBubbleView());
            current = null;
        }
        setClickable(false);
    }

    void show(BubblePopup popup) {
        dismiss();
        current = popup;
        addView(popup.getBubbleView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setClickable(popup.isCancelable());
        post(popup::placeAtAnchor);
    }
}
