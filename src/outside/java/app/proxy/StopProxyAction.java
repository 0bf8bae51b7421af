/*
 * Each invoke creates a new instance through create, bound to the given scope, and runs its body
 * at once. The result is a Result holding Unit on success or a failure.
 */
package app.proxy;

import android.util.Log;

import app.coroutine.SuspendLambda;
import Z7.Continuation;
import U5.h_2;

import V7.Failure;
import V7.Result;
import V7.Unit;

import i8.Function2;

import solvotix.CtrlInterface;

/**
 * Closes the solvotix control interface and clears httpProxyRunning.
 */
public final class StopProxyAction extends SuspendLambda implements Function2 {
   public Object scope;
   public final ProxyHolder holder;

   public StopProxyAction(ProxyHolder holder, Continuation completion) {
      super(2, completion);
      this.holder = holder;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((StopProxyAction) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      StopProxyAction action = new StopProxyAction(this.holder, completion);
      action.scope = scope;
      return action;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      h_2.Z0(result);
      ProxyHolder holder = this.holder;
      CtrlInterface ctrl = holder.ctrl;
      // With no ctrl, httpProxyRunning is left unchanged and a failure Result is returned instead
      // of an exception.
      if (ctrl != null) {
         // close() runs before the flag is cleared, so if close throws, the exception propagates
         // and the flag stays true.
         ctrl.close();
         holder.httpProxyRunning = false;
         Unit unit = Unit.INSTANCE;
         return new Result(unit);
      }

      Log.e("ProxyHolder", "Solvotix is not initialized!");
      Failure failure = h_2.c0(new Exception("Solvotix is not initialized!"));
      return new Result(failure);
   }
}
