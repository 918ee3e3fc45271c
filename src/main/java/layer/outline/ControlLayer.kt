/*
 * Extension that wraps an OutlineLayer in a ControlHandleLayer, passing the three handle bitmaps
 * and both click callbacks unchanged.
 */
package layer.outline

import android.graphics.Bitmap

fun OutlineLayer.createControlLayer(
    cornerBitmap: Bitmap?,
    scaleBitmap: Bitmap?,
    rotateBitmap: Bitmap?,
    onDeleteClick: () -> Unit,
    onEditClick: (() -> Unit)?
): ControlHandleLayer {
    return ControlHandleLayer(this, cornerBitmap, scaleBitmap, rotateBitmap, onDeleteClick, onEditClick)
}
