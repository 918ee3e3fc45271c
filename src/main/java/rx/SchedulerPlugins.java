/*
 * Lets optional global hooks replace or wrap RxJava schedulers. initScheduler builds a scheduler
 * from a Callable, either directly or through initHook, and decorateScheduler passes a scheduler
 * through scheduleHook. Each reads its volatile hook once, rejects a null argument, and turns
 * failures into unchecked exceptions.
 */
package rx;

import io.reactivex.Scheduler;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

public final class SchedulerPlugins {

    private static volatile Function<Callable<Scheduler>, Scheduler> initHook;

    private static volatile Function<Scheduler, Scheduler> scheduleHook;

    /**
     * Any Throwable from the hook is passed through Exceptions.propagate.
     */
    static <T, R> R apply(Function<T, R> f, T value) {
        try {
            return f.apply(value);
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    static Scheduler applyInitHook(Function<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> callable) {
        Scheduler scheduler = apply(f, callable);
        // A null from the init hook is rejected, so callers of initScheduler get a scheduler or an
        // exception.
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    static Scheduler callInitScheduler(Callable<Scheduler> callable) {
        try {
            Scheduler scheduler = callable.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * 通过初始化钩子（若已设置）或直接调用 callable 得到调度器
     */
    public static Scheduler initScheduler(Callable<Scheduler> defaultScheduler) {
        if (defaultScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Reading the volatile field once keeps the null check and the call on the same hook, even
        // if another thread changes it.
        Function<Callable<Scheduler>, Scheduler> f = initHook;
        if (f == null) {
            return callInitScheduler(defaultScheduler);
        }
        return applyInitHook(f, defaultScheduler);
    }

    public static Scheduler decorateScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Scheduler, Scheduler> f = scheduleHook;
        if (f == null) {
            // With no hook installed, the scheduler is returned unchanged.
            return scheduler;
        }
        return apply(f, scheduler);
    }
}
