package com.bralerix.widget;

import android.view.View;

/**
 * Measure specs shared by the ratio views: with a positive ratio and a known width, the height is
 * fixed at width / ratio.
 */
final class RatioMeasure {
    private RatioMeasure() {
    }

    static int heightSpec(int widthMeasureSpec, int heightMeasureSpec, float ratio) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (ratio <= 0f || View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                || width == 0) {
            return heightMeasureSpec;
        }
        return View.MeasureSpec.makeMeasureSpec(Math.round(width / ratio), View.MeasureSpec.EXACTLY);
    }
}
