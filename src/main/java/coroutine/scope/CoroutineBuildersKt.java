/*
 * Static entry points for starting coroutines. Each passes its arguments straight to
 * CoroutineBuilderHelper or, for the runWith pair, RunBlockingHelper, with no logic or state of
 * its own. asyncWith returns a Deferred carrying the block's result of type T. launchWith returns
 * a Job for a block producing Unit. Behaviour, threading and failure handling all come from the
 * helpers.
 */
package coroutine.scope;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CoroutineBuildersKt {
   public static final <T> Deferred<T> asyncWith(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
      return CoroutineBuilderHelper.asyncWith(scope, context, start, block);
   }

   // Default-argument variant: mask and marker are forwarded unchanged.
   public static Deferred asyncWith$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
      return CoroutineBuilderHelper.asyncWith(scope, context, start, block, mask, marker);
   }

   public static final Job launchWith(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
      return CoroutineBuilderHelper.launchWith(scope, context, start, block);
   }

   // Default-argument variant: mask and marker are forwarded unchanged.
   public static Job launchWith$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
      return CoroutineBuilderHelper.launchWith(scope, context, start, block, mask, marker);
   }

   /**
    * The only builders that declare InterruptedException, so Java callers must catch or rethrow
    * it.
    */
   public static final <T> T runWith(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) throws InterruptedException {
      return RunBlockingHelper.runWith(context, block);
   }

   // Default-argument variant: mask and marker are forwarded unchanged.
   public static Object runWith$default(CoroutineContext context, Function2 block, int mask, Object marker) throws InterruptedException {
      return RunBlockingHelper.runWith(context, block, mask, marker);
   }

   /**
    * Has the JVM shape of a Kotlin suspend function: a trailing Continuation parameter and an
    * Object return.
    */
   public static final <T> Object runWithSuspend(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> completion) {
      return CoroutineBuilderHelper.runWithSuspend(context, block, completion);
   }
}
