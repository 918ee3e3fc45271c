/*
 * Creates RxJava's default Scheduler instances once, when this class initializes, and hands them
 * out through the RxJavaPlugins hooks. Each init call gets a Callable supplier, which the plugins
 * run unless an init handler is installed; that handler then decides the scheduler. Handlers must
 * therefore be set before this class is first used. The public getters pass the stored scheduler
 * through the on* hooks on every call, so a handler added later still applies there.
 */
package rx.schedulers;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

public final class SchedulersHolder {

    static final Scheduler SINGLE_SCHEDULER = RxJavaPlugins.initSingleScheduler(new SingleSupplier());
    static final Scheduler COMPUTATION_SCHEDULER = RxJavaPlugins.initComputationScheduler(new ComputationSupplier());
    static final Scheduler IO_SCHEDULER = RxJavaPlugins.initIoScheduler(new IoSupplier());
    /**
     * The trampoline scheduler is its shared singleton, taken without any init hook.
     */
    static final Scheduler TRAMPOLINE_SCHEDULER = TrampolineScheduler.instance();
    static final Scheduler NEW_THREAD_SCHEDULER =
            RxJavaPlugins.initNewThreadScheduler(new NewThreadSupplier());

    public static Scheduler getComputationScheduler() {
        return RxJavaPlugins.onComputationScheduler(COMPUTATION_SCHEDULER);
    }

    public static Scheduler getIoScheduler() {
        return RxJavaPlugins.onIoScheduler(IO_SCHEDULER);
    }

    static final class SingleSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.INSTANCE;
        }
    }

    /**
     * A holder class initializes only when call first reads INSTANCE, so a scheduler is never
     * constructed if an init handler never calls its supplier.
     */
    static final class SingleHolder {
        static final Scheduler INSTANCE = new SingleScheduler();
    }

    static final class ComputationSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.INSTANCE;
        }
    }

    static final class ComputationHolder {
        static final Scheduler INSTANCE = new ComputationScheduler();
    }

    static final class NewThreadSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.INSTANCE;
        }
    }

    static final class NewThreadHolder {
        static final Scheduler INSTANCE = new NewThreadScheduler();
    }

    static final class IoSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.INSTANCE;
        }
    }

    static final class IoHolder {
        static final Scheduler INSTANCE = new IoScheduler();
    }
}
