package com.bralerix.utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Waiting for work handed to another thread: a latch with a time limit and a holder for the
 * answer.
 */
public final class AsyncHelper {
    private AsyncHelper() {
    }

    public static Latch createLatch(int count) {
        return new Latch(count);
    }

    public static final class Latch {
        private final CountDownLatch latch;

        Latch(int count) {
            latch = new CountDownLatch(count);
        }

        public void countDown() {
            latch.countDown();
        }

        /** Waits at most timeoutMillis; false when the time ran out. */
        public boolean await(long timeoutMillis) {
            try {
                return latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    public static final class Result<T> {
        private volatile T value;

        public void set(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }
    }
}
