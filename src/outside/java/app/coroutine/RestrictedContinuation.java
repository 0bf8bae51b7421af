/*
 * Continuation base for restricted suspension, whose context is always the empty coroutine
 * context.
 */
package app.coroutine;

import app.coroutine.context.Continuation;
import context.CoroutineContext;
import context.EmptyCoroutineContext;

public abstract class RestrictedContinuation extends BaseContinuation {
   public RestrictedContinuation(Continuation completion) {
      super(completion);
      // Identity check: a completion whose context is not the EmptyCoroutineContext singleton is
      // rejected, while a null completion passes.
      if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
         String message = "Coroutines with restricted suspension must have EmptyCoroutineContext";
         throw new IllegalArgumentException(message.toString());
      }
   }

   @Override
   public final CoroutineContext getContext() {
      return EmptyCoroutineContext.INSTANCE;
   }
}
