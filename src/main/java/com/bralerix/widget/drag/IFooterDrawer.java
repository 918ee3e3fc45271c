package com.bralerix.widget.drag;

import android.graphics.Canvas;

/**
 * Draws the footer a DragContainer shows in the space its content is dragged out of, and decides
 * how far the content must be dragged for the drag event to fire.
 */
public interface IFooterDrawer {

    void drawFooter(Canvas canvas, float left, float top, float right, float bottom);

    void updateDragState(int dragState);

    boolean shouldTriggerEvent(float dragDistance);
}
