package preview;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.SparseArray;

import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView;

/**
 * The trail of a gesture over the keys: each handled point of a pointer extends its trail, drawn
 * in the main keyboard view's gesture trail colour; the trail goes when the pointer has left the
 * keys (no current key).
 */
public class GestureHandler implements PreviewPlacerView.DrawingListener {
    private final PreviewPlacerView placer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Path> trails = new SparseArray<>();

    public GestureHandler(PreviewPlacerView placer, TypedArray mainKeyboardViewAttr) {
        this.placer = placer;
        paint.setColor(mainKeyboardViewAttr.getColor(23, 0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(placer.getResources().getDisplayMetrics().density * 4);
    }

    public void handle(PointerTracker tracker) {
        Path trail = trails.get(tracker.pointerId);
        if (tracker.getCurrentKey() == null) {
            trails.remove(tracker.pointerId);
        } else if (trail == null) {
            trail = new Path();
            trail.moveTo(tracker.getLastX(), tracker.getLastY());
            trails.put(tracker.pointerId, trail);
        } else {
            trail.lineTo(tracker.getLastX(), tracker.getLastY());
        }
        placer.invalidate();
    }

    @Override
    public void onDrawPreview(Canvas canvas) {
        for (int i = 0; i < trails.size(); i++) {
            canvas.drawPath(trails.valueAt(i), paint);
        }
    }
}
