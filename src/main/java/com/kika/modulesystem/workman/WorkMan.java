package com.kika.modulesystem.workman;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a chain of steps, each on the thread of its {@link WorkMode}, handing each step's result to
 * the next: obtain(input).next(mode, step)...submit(mode, done). submit starts the chain and
 * returns an id for cancel(id); a cancelled chain runs no further step.
 */
public final class WorkMan {

    /** One step of a chain: turns the previous result into the next one. */
    public interface WorkNextCallback<R, T> {
        R work(T input);
    }

    /** The last step of a chain. */
    public interface WorkSubmitCallback<T> {
        void done(T input);
    }

    private static final WorkMan INSTANCE = new WorkMan();

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final SparseArray<Work<?>> running = new SparseArray<>();

    private WorkMan() {
    }

    public static WorkMan getInstance() {
        return INSTANCE;
    }

    public <T> Work<T> obtain(T input) {
        return new Work<>(new Chain(input), null, null);
    }

    public void cancel(int id) {
        synchronized (running) {
            Work<?> work = running.get(id);
            if (work != null) {
                work.chain.cancelled = true;
                running.remove(id);
            }
        }
    }

    private void finished(int id) {
        synchronized (running) {
            running.remove(id);
        }
    }

    private static final class Chain {
        final Object input;
        final List<Step> steps = new ArrayList<>();
        volatile boolean cancelled;

        Chain(Object input) {
            this.input = input;
        }
    }

    private static final class Step {
        final WorkMode mode;
        final WorkNextCallback<Object, Object> callback;

        Step(WorkMode mode, WorkNextCallback<Object, Object> callback) {
            this.mode = mode;
            this.callback = callback;
        }
    }

    /** A chain whose last step yields a T. */
    public final class Work<T> {
        private final Chain chain;

        @SuppressWarnings("unchecked")
        private Work(Chain chain, WorkMode mode, WorkNextCallback<?, ?> callback) {
            this.chain = chain;
            if (mode != null) {
                chain.steps.add(new Step(mode, (WorkNextCallback<Object, Object>) callback));
            }
        }

        public <R> Work<R> next(WorkMode mode, WorkNextCallback<R, ? super T> callback) {
            return new Work<>(chain, mode, callback);
        }

        /** Starts the chain; done (may be null) gets the last result on the thread of mode. */
        @SuppressWarnings("unchecked")
        public int submit(WorkMode mode, final WorkSubmitCallback<? super T> done) {
            if (done != null) {
                chain.steps.add(new Step(mode, input -> {
                    ((WorkSubmitCallback<Object>) done).done(input);
                    return null;
                }));
            }
            return submit();
        }

        /** Starts the chain with no final callback. */
        public int submit() {
            int id = nextId.getAndIncrement();
            synchronized (running) {
                running.put(id, this);
            }
            run(id, 0, chain.input);
            return id;
        }

        private void run(final int id, final int index, final Object input) {
            if (chain.cancelled) {
                return;
            }
            if (index >= chain.steps.size()) {
                finished(id);
                return;
            }
            final Step step = chain.steps.get(index);
            step.mode.execute(() -> {
                if (chain.cancelled) {
                    return;
                }
                Object result = step.callback == null ? input : step.callback.work(input);
                run(id, index + 1, result);
            });
        }
    }
}
