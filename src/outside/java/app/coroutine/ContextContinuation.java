/*
 * Base for coroutine continuations that carry a CoroutineContext and, on release, detach any
 * cancellable continuation parked in their dispatched wrapper. The context comes from the
 * completion unless it is passed explicitly. releaseIntercepted always ends with intercepted set
 * to UNDEFINED, whether or not anything was detached.
 */
package app.coroutine;

import app.coroutine.context.Continuation;
import context.ContinuationInterceptor;
import context.CoroutineContext;
import context.Element;
import context.InterceptorKey;

import dispatch.DispatchedContinuation;
import dispatch.Markers;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import jobs.CancellableContinuation;

import runtime.Intrinsics;

public abstract class ContextContinuation extends BaseContinuation {
   public final CoroutineContext context;
   /**
    * Transient, so Java serialization skips it; releaseIntercepted acts on it only when it holds a
    * continuation other than this one.
    */
   public transient Continuation intercepted;

   public ContextContinuation(Continuation completion) {
      this(completion, completion != null ? completion.getContext() : null);
   }

   public ContextContinuation(Continuation completion, CoroutineContext context) {
      super(completion);
      this.context = context;
   }

   @Override
   public CoroutineContext getContext() {
      // Throws when the object was built with a null completion and no explicit context.
      Intrinsics.checkNotNull(this.context);
      return this.context;
   }

   @Override
   public void releaseIntercepted() {
      Continuation continuation = this.intercepted;
      if (continuation != null && continuation != this) {
         Element element = this.getContext().get(InterceptorKey.INSTANCE);
         Intrinsics.checkNotNull(element);
         ContinuationInterceptor interceptor = (ContinuationInterceptor) element;
         DispatchedContinuation dispatched = (DispatchedContinuation) continuation;
         AtomicReferenceFieldUpdater updater;
         // Wait until the reusable slot is no longer claimed.
         do {
            updater = DispatchedContinuation.REUSABLE_CONTINUATION;
         } while (updater.get(dispatched) == Markers.CLAIMED);
         // Read only after the loop sees a value other than CLAIMED, so state is the settled slot
         // content; anything other than a CancellableContinuation is left alone.
         Object state = updater.get(dispatched);
         CancellableContinuation cancellable;
         if (state instanceof CancellableContinuation) {
            cancellable = (CancellableContinuation) state;
         } else {
            cancellable = null;
         }
         if (cancellable != null) {
            cancellable.detachChild();
         }
      }

      this.intercepted = CoroutineSingletons.UNDEFINED;
   }
}
