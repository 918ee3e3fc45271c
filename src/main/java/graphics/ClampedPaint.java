/*
 * A Paint that keeps alpha within 0..255, leaves its text locales unchanged on request, and offers
 * constructors that also take flags or a PorterDuff mode installed as the transfer mode.
 */
package graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import androidx.core.math.MathUtils;

public class ClampedPaint extends Paint {

    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
        // text locales are intentionally ignored
    }

    @Override
    public void setAlpha(int a) {
        // Before Android R the clamped alpha is written into the color's top byte and the RGB bits
        // are kept; e.g. a=300 on 0x80FF0000 gives 0xFFFF0000.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            int color = getColor();
            setColor((MathUtils.clamp(a, 0, 255) << 24) | (color & 0x00FFFFFF));
        } else {
            super.setAlpha(MathUtils.clamp(a, 0, 255));
        }
    }

    public ClampedPaint() {}

    public ClampedPaint(int flags) {
        super(flags);
    }

    public ClampedPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public ClampedPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }
}
