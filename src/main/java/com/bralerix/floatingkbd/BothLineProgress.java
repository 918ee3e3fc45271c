package com.bralerix.floatingkbd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin progress line on the keyboard's edge that grows from the middle towards both ends
 * (progress 0 to 1). The keyboard root view holds one, hidden until used.
 */
public class BothLineProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public BothLineProgress(Context context) {
        this(context, null);
    }

    public BothLineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = getWidth() / 2f * progress;
        float mid = getWidth() / 2f;
        canvas.drawRect(mid - half, 0, mid + half, getHeight(), paint);
    }
}
