/*
 * Coroutine body that starts the HTTP proxy through the holder's control interface and records
 * that it is running. Every outcome, including failure, comes back as a Result instead of being
 * thrown.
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

public final class StartHttpProxyAction extends SuspendLambda implements Function2 {
   public Object scope;
   public final ProxyHolder holder;

   public StartHttpProxyAction(ProxyHolder holder, Continuation completion) {
      super(2, completion);
      this.holder = holder;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ProxyHolder holder = this.holder;
      h_2.Z0(result);
      Log.d("ProxyHolder", "startHTTPProxy() started");
      Unit unit;
      try {
         // When httpProxyRunning is already true, the call only logs a warning and still completes
         // with Unit.
         if (!holder.httpProxyRunning) {
            CtrlInterface ctrl = holder.ctrl;
            // A null ctrl means the holder was never initialized, so the call returns a failure
            // Result.
            if (ctrl == null) {
               Log.e("ProxyHolder", "Solvotix is not initialized!");
               Failure failure = h_2.c0(new Exception("Solvotix is not initialized!"));
               return new Result(failure);
            }

            long startMillis = System.currentTimeMillis();
            ctrl.startHTTPProxy(holder.proxyConfig);
            Log.d("ProxyHolder", "CtrlInterface.startHTTPProxy() finished in " + (System.currentTimeMillis() - startMillis) / 1000.0F + " sec.");
            // The flag is set only after startHTTPProxy returns normally, so a failed start leaves
            // it false and a later call tries again.
            holder.httpProxyRunning = true;
         } else {
            Log.w("ProxyHolder", "HTTP Proxy is already in use!");
         }
         unit = Unit.INSTANCE;
      } catch (Exception e) {
         Log.e("ProxyHolder", "Failed to start HTTP Proxy!", e);
         Failure failure = h_2.c0(e);
         return new Result(failure);
      }

      return new Result(unit);
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      StartHttpProxyAction action = new StartHttpProxyAction(this.holder, completion);
      action.scope = scope;
      return action;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Builds a fresh instance bound to the given scope and runs it at once with Unit as the
      // resume value.
      return ((StartHttpProxyAction) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
