/*
 * Hands one value from a producer to waiting readers: the first set stores it and opens the latch,
 * and readers wait up to a timeout before taking a default.
 */
package textutil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Thread-safe one-shot container for background processing results. */
public class BlockingResult<E> {
    private final CountDownLatch ready = new CountDownLatch(1);

    private E v;
    private final Object lock = new Object();

    public E getWithTimeout(E defaultValue, long ms) {
        try {
            if (ready.await(ms, TimeUnit.MILLISECONDS)) {
                return v;
            }
        } catch (InterruptedException e) {
            // keep default value
        }
        return defaultValue;
    }

    public void set(E value) {
        synchronized (lock) {
            // Only the first call stores a value; later calls find the count at zero and are
            // ignored.
            if (ready.getCount() > 0) {
                v = value;
                ready.countDown();
            }
        }
    }
}
