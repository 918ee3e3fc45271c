package textutil;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Message handler that keeps a weak reference to the outer instance class instance.
 */
public class WeakHandler<T> extends Handler {
    private final WeakReference<T> outer;

    public WeakHandler(T outerInstance) {
        // Binds to the calling thread's Looper.
        this(outerInstance, Looper.myLooper());
    }

    public T getOuter() {
        // Null once the outer instance has been collected, so callers must check.
        return outer.get();
    }

    public WeakHandler(T outerInstance, Looper looper) {
        super(looper);

        if (outerInstance == null) {
            throw new NullPointerException("outerInstance is null");
        }

        this.outer = new WeakReference<T>(outerInstance);
    }
}
