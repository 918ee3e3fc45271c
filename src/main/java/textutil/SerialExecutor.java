package textutil;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * SerialExecutor provides functionality for running a sequential executor.
 */
public class SerialExecutor {
    private final Queue<Runnable> tasks;
    private final Queue<Runnable> priorityTasks;
    private Runnable current;
    private final ThreadPoolExecutor executor;

    private final Object lock = new Object();

    private boolean closed = false;

    private boolean pollNext() {
        // Priority tasks always run before normal ones. When both queues are empty, current is set
        // to null.
        if ((current = priorityTasks.poll()) == null && (current = tasks.poll()) == null) {
            return false;
        }
        return true;
    }

    private void scheduleNext() {
        synchronized (lock) { // a finishing task may call this while another one is being added
            if (pollNext()) {
                executor.execute(current);
            }
        }
    }

    public SerialExecutor() {
        this.tasks = new ConcurrentLinkedQueue<Runnable>();
        this.priorityTasks = new ConcurrentLinkedQueue<Runnable>();
        // One worker thread and a one-slot queue. A finishing wrapper hands over its single
        // successor while the worker is still busy, so only one handoff is ever pending.
        this.executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(1));
    }

    public void enqueue(final Runnable task) {
        synchronized (lock) {
            if (closed) {
                return;
            }

            tasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        // The finally block keeps the chain going even when the task throws.
                        scheduleNext();
                    }
                }

                // removeTask finds this wrapper by the task it runs.
                @Override
                public boolean equals(Object o) {
                    return o == this || o == task;
                }
            });
            // current is null only after a poll found both queues empty. Otherwise the running
            // task's finally block will pick this one up.
            if (current == null) {
                scheduleNext();
            }
        }
    }

    public void enqueuePriority(final Runnable task) {
        synchronized (lock) {
            if (closed) {
                return;
            }

            priorityTasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        scheduleNext();
                    }
                }

                @Override
                public boolean equals(Object o) {
                    return o == this || o == task;
                }
            });
            if (current == null) {
                scheduleNext();
            }
        }
    }

    /**
     * removes given instance from queues, concurrently running ones not included
     */
    public void removeTask(Runnable task) {
        synchronized (lock) {
            // The queues hold the wrappers, so each wrapper is asked whether it runs task.
            tasks.removeIf(queued -> queued.equals(task));
            priorityTasks.removeIf(queued -> queued.equals(task));
        }
    }

    /**
     * removes the given instance from queues if non-null and enqueues the new task
     */
    public void replaceTask(Runnable task, Runnable newTask) {
        synchronized (lock) {
            if (task != null) removeTask(task);
            enqueue(newTask);
        }
    }
}
