/*
 * A custom view that shows a text rendered to a bitmap or, while no usable bitmap exists, a
 * centred drawable. Setting a new non-empty text hands the view to BitmapRenderer. The renderer
 * reads text, side and paint on its worker thread and stores the finished bitmap back through
 * setBitMap. The paint is built lazily from the size, color and typeface fields, so those setters
 * only take effect if called before the first getPaint.
 */
package app.drawing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

public class TextIconView extends View {

    private int textSizeUnit;
    private Typeface typeface;
    private int textColor;
    private int side;
    private float textSize;

    private TextPaint paint;
    private Drawable drawable;
    protected String text;
    protected Bitmap bitmap;

    public TextIconView(Context context) {
        super(context);
    }

    private void requestRender() {
        BitmapRenderer.getInstance().render(this);
    }

    public TextIconView setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public void setTextSize(int unit, float textSize) {
        textSizeUnit = unit;
        this.textSize = textSize;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public TextPaint getPaint() {
        if (paint == null) {
            paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            Context context = getContext();
            Resources resources = null;
            // Without a context, the system resources supply the display metrics.
            if (context == null) {
                resources = Resources.getSystem();
            } else {
                resources = context.getResources();
            }
            // applyDimension converts the size from the stored unit to pixels. For example, 16 sp
            // on a 2.0 scaled density becomes 32 px.
            paint.setTextSize(TypedValue.applyDimension(textSizeUnit, textSize, resources.getDisplayMetrics()));
            paint.setColor(textColor);
            paint.setTypeface(typeface);
        }
        return paint;
    }

    public int getSide() {
        return side;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A recycled bitmap cannot be drawn, so that case falls back to the drawable.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, getPaint());
        } else {
            if (drawable != null) {
                canvas.save();
                // The offsets use the view size and the intrinsic size on each axis, which centres
                // the drawable.
                canvas.translate((getWidth() - drawable.getIntrinsicWidth()) / 2, (getHeight() - drawable.getIntrinsicHeight()) / 2);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
    }

    public void setBitMap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Bitmap.createBitmap rejects a side of zero or less, so set this before setText starts a
     * render.
     */
    public void setSide(int side) {
        this.side = side;
    }

    public void setText(String text) {
        // 重新渲染一遍
        boolean must = TextUtils.isEmpty(this.text) || !this.text.equals(text);
        if (!must) {
            return;
        }
        this.text = text;
        // An empty new text is stored but starts no render, and any earlier bitmap stays in place.
        if (!TextUtils.isEmpty(text)) {
            requestRender();
        }
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

}
