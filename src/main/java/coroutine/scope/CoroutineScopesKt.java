/*
 * Static scope and job utilities that pass every argument unchanged to CoroutineScopeHelper and
 * keep no state. They cover building a ContextScope from a Job, cancellation through a Job or a
 * CoroutineContext, and wiring ChildHandle values to a Job.
 */
package coroutine.scope;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineScopesKt {
   public static final ContextScope coroutineScopeOf(Job job) {
      return CoroutineScopeHelper.coroutineScopeOf(job);
   }

   // Default-argument variant: mask and marker are forwarded unchanged.
   public static ContextScope coroutineScopeOf$default(Job job, int mask, Object marker) {
      return CoroutineScopeHelper.coroutineScopeOf(job, mask, marker);
   }

   /**
    * Takes java.util.concurrent.CancellationException, which Kotlin's CancellationException
    * aliases, so Java and Kotlin callers pass the same type.
    */
   public static final void cancelJob(CoroutineContext context, CancellationException exception) {
      CoroutineScopeHelper.cancelJob(context, exception);
   }

   // Default-argument variant: mask and marker are forwarded unchanged.
   public static void cancelJob$default(CoroutineContext context, CancellationException exception, int mask, Object marker) {
      CoroutineScopeHelper.cancelJob(context, exception, mask, marker);
   }

   public static final ChildHandle attachChild(Job job, ChildHandle handle) {
      return CoroutineScopeHelper.attachChild(job, handle);
   }

   public static final void ensureActive(CoroutineContext context) {
      CoroutineScopeHelper.ensureActive(context);
   }

   public static final void cancelScope(Job job) {
      CoroutineScopeHelper.cancelScope(job);
   }

   /**
    * The restartable flag is passed through untouched; what it changes is decided in
    * CoroutineScopeHelper.
    */
   public static final ChildHandle launchChild(Job job, boolean restartable, ChildBlock childBlock) {
      return CoroutineScopeHelper.launchChild(job, restartable, childBlock);
   }

   // Default-argument variant: mask and marker are forwarded unchanged.
   public static ChildHandle launchChild$default(Job job, boolean restartable, ChildBlock childBlock, int mask, Object marker) {
      return CoroutineScopeHelper.launchChild(job, restartable, childBlock, mask, marker);
   }
}
