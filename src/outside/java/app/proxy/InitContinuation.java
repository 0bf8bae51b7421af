/*
 * Resumption state for a suspended ProxyHolder.initialize call. It stores the resumed value and
 * label, then re-enters initialize with itself so execution continues from the saved label.
 */
package app.proxy;

import a8.CoroutineSingletons;
import app.coroutine.ContinuationImpl;
import Z7.Continuation;

import V7.Result;

public final class InitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ProxyHolder holder;

   public InitContinuation(ProxyHolder holder, Continuation completion) {
      super(completion);
      this.holder = holder;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the continuation as resumed so initialize() picks up its saved state.
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.holder.initialize(this);
      // A suspension marker is passed up unchanged; any finished outcome is wrapped in a Result.
      if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return outcome;
      }
      return new Result(outcome);
   }
}
