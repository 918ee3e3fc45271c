/*
 * Holds one bubble's settings and its private BubbleView, a FrameLayout that wraps the content and
 * draws a rounded body with a triangular arrow under it. Setters write straight into the view's
 * fields and then re-pad or invalidate it. show hands the popup to the owning BubbleLayout, which
 * adds the view and posts placeAtAnchor, so the bubble has been measured before its position is
 * worked out. placeAtAnchor converts window coordinates into the layout's frame and tells the view
 * where along its width to draw the arrow.
 */
package com.bralerix.widget.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A speech bubble of a BubbleLayout: the content on a rounded background with an arrow pointing
 * down at the anchor view, placed just above the anchor.
 */
public class BubblePopup {

    private final BubbleLayout layout;
    private final BubbleView bubbleView;
    private View anchor;
    /**
     * True by default, so BubbleLayout closes the bubble on a tap outside it.
     */
    private boolean cancelable = true;

    BubblePopup(BubbleLayout layout, View content) {
        this.layout = layout;
        this.bubbleView = new BubbleView(layout.getContext());
        bubbleView.addView(content);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void setArrowSize(int width, int height) {
        bubbleView.arrowWidth = width;
        bubbleView.arrowHeight = height;
        // The arrow height is added to the bottom padding, so the content sits above the arrow and
        // the view is tall enough to draw it.
        bubbleView.applyPadding();
    }

    public void setCornerRadius(float radius) {
        bubbleView.cornerRadius = radius;
        bubbleView.invalidate();
    }

    public void setBackgroundColor(int color) {
        bubbleView.paint.setColor(color);
        bubbleView.invalidate();
    }

    /**
     * Space between the bubble's edge and its content, horizontally and vertically.
     */
    public void setPadding(int horizontal, int vertical) {
        bubbleView.contentPaddingH = horizontal;
        bubbleView.contentPaddingV = vertical;
        bubbleView.applyPadding();
    }

    public void show() {
        layout.show(this);
    }

    public void dismiss() {
        // Acts only while this popup's view is the attached one, so an older popup cannot close a
        // newer bubble.
        if (layout.isShowing() && bubbleView.getParent() == layout) {
            layout.dismiss();
        }
    }

    View getBubbleView() {
        return bubbleView;
    }

    /**
     * Centres the bubble over the anchor, its arrow tip on the anchor's top edge, kept inside the
     * layout horizontally.
     */
    void placeAtAnchor() {
        // With no anchor the bubble stays where the layout put it, at its top-left.
        if (anchor == null) {
            return;
        }
        int[] anchorPos = new int[2];
        int[] layoutPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        layout.getLocationInWindow(layoutPos);
        // With the layout at window x 0, an anchor at x 200 that is 100 wide, a bubble 180 wide
        // and a layout 300 wide: anchorCenter is 250 and x is 160. The clamp gives min(160, 120) =
        // 120, so arrowCenter becomes 130.
        int anchorCenter = anchorPos[0] - layoutPos[0] + anchor.getWidth() / 2;
        int x = anchorCenter - bubbleView.getWidth() / 2;
        x = Math.max(0, Math.min(x, layout.getWidth() - bubbleView.getWidth()));
        // Puts the bubble's bottom, the arrow tip, on the anchor's top edge; the clamp at 0 means
        // a bubble with no room above overlaps the anchor.
        int y = anchorPos[1] - layoutPos[1] - bubbleView.getHeight();
        bubbleView.setX(x);
        bubbleView.setY(Math.max(0, y));
        bubbleView.arrowCenter = anchorCenter - x;
        bubbleView.invalidate();
    }

    private static class BubbleView extends FrameLayout {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF body = new RectF();
        float cornerRadius;
        int arrowWidth;
        int arrowHeight;
        int contentPaddingH;
        int contentPaddingV;
        /**
         * -1 means not yet placed, and onDraw then centres the arrow.
         */
        float arrowCenter = -1;

        BubbleView(Context context) {
            super(context);
            // FrameLayout skips onDraw by default; this turns drawing of the bubble shape on.
            setWillNotDraw(false);
        }

        void applyPadding() {
            setPadding(contentPaddingH, contentPaddingV, contentPaddingH, contentPaddingV + arrowHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The body stops arrowHeight above the bottom; that strip is left for the arrow
            // triangle.
            float bottom = getHeight() - arrowHeight;
            body.set(0, 0, getWidth(), bottom);
            path.reset();
            path.addRoundRect(body, cornerRadius, cornerRadius, Path.Direction.CW);
            float center = arrowCenter >= 0 ? arrowCenter : getWidth() / 2f;
            path.moveTo(center - arrowWidth / 2f, bottom);
            path.lineTo(center, getHeight());
            path.lineTo(center + arrowWidth / 2f, bottom);
            path.close();
            canvas.drawPath(path, paint);
            // Children are drawn after onDraw, so the content appears over the bubble shape.
            super.onDraw(canvas);
        }
    }
}
