/*
 * Gives each kind of thread its own Executor and creates it on the first call to its factory
 * method. The creation uses double-checked locking on the class, and the volatile fields make each
 * finished instance visible to other threads. WorkMan hands each step's Runnable to execute, which
 * is package-private. Pool threads are daemons, so they do not keep the process's JVM alive.
 */
package com.kika.modulesystem.workman;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Where a step of a {@link WorkMan} chain runs: the main thread, a pool for short IO, a single
 * thread for long IO (downloads, unzips) or a pool sized for computation.
 */
public final class WorkMode {

    private static volatile WorkMode ui;
    private static volatile WorkMode io;
    private static volatile WorkMode bigIo;
    private static volatile WorkMode computation;

    private final Executor executor;

    private WorkMode(Executor executor) {
        this.executor = executor;
    }

    public static WorkMode UI() {
        if (ui == null) {
            synchronized (WorkMode.class) {
                if (ui == null) {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    ui = new WorkMode(command -> {
                        // On the main thread the command runs at once, inside the current call.
                        // From any other thread it is posted to the main looper and runs on a
                        // later message.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            command.run();
                        } else {
                            handler.post(command);
                        }
                    });
                }
            }
        }
        return ui;
    }

    public static WorkMode IO() {
        if (io == null) {
            synchronized (WorkMode.class) {
                if (io == null) {
                    // A cached pool starts new threads on demand and reuses idle ones, so short IO
                    // steps do not queue behind one another.
                    io = new WorkMode(Executors.newCachedThreadPool(daemon("WorkMan-IO")));
                }
            }
        }
        return io;
    }

    public static WorkMode BigIO() {
        if (bigIo == null) {
            synchronized (WorkMode.class) {
                if (bigIo == null) {
                    // With a single thread, long IO jobs run one at a time in the order they were
                    // submitted, never in parallel.
                    bigIo = new WorkMode(Executors.newSingleThreadExecutor(daemon("WorkMan-BigIO")));
                }
            }
        }
        return bigIo;
    }

    public static WorkMode Camputation() {
        if (computation == null) {
            synchronized (WorkMode.class) {
                if (computation == null) {
                    // Uses at least two threads even on a single-core device: 8 processors give 8
                    // threads, and 1 processor gives 2.
                    ExecutorService pool = Executors.newFixedThreadPool(
                            Math.max(2, Runtime.getRuntime().availableProcessors()),
                            daemon("WorkMan-Computation"));
                    computation = new WorkMode(pool);
                }
            }
        }
        return computation;
    }

    private static ThreadFactory daemon(final String name) {
        // Each factory has its own counter, so threads are named like WorkMan-IO-1, WorkMan-IO-2,
        // with the count starting at 1.
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    void execute(Runnable command) {
        executor.execute(command);
    }
}
