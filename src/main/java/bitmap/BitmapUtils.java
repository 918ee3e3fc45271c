/*
 * Converts a Drawable into a Bitmap of the requested size, either by scaling the backing bitmap of
 * a BitmapDrawable or by drawing the drawable onto a new bitmap of the given config.
 */
package bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtils {
    public static Bitmap drawableToBitmap(
            Drawable drawable, int width, int height, Bitmap.Config config) {
        Bitmap result = null;
        // A null drawable or a non-positive size returns null.
        if (drawable == null || width <= 0 || height <= 0) {
            return result;
        }

        if (drawable instanceof BitmapDrawable) {
            result = ((BitmapDrawable) drawable).getBitmap();
        }

        if (result != null) {
            // Filtering is off, so scaling samples pixels without smoothing.
            result = Bitmap.createScaledBitmap(result, width, height, false);
        } else {
            result = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(result);
            // This changes the caller's drawable, which keeps these bounds afterwards.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }

        return result;
    }
}
