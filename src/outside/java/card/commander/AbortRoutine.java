/*
 * A coroutine body that, when run, calls unwrap on the session's unwrapKey with the stored string
 * and then completes with Unit. invoke builds a fresh copy through create and runs it at once, so
 * every run uses the session and value given to the constructor.
 */
package card.commander;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.card.commands.UnwrapSecretOperation;

public final class AbortRoutine extends SuspendLambda implements Function2 {
   public final UnwrapSecretOperation session;
   public final String value;

   @Override
   public final Object invoke(Object scope, Object continuation) {
      AbortRoutine routine = (AbortRoutine)this.create((CoroutineScope) scope, (Continuation) continuation);
      return routine.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new AbortRoutine(this.session, this.value, continuation);
   }

   public AbortRoutine(UnwrapSecretOperation session, String value, Continuation continuation) {
      // The 2 passed to the superclass is the lambda's arity, matching the two arguments of
      // Function2.invoke.
      super(2, continuation);
      this.session = session;
      this.value = value;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      U5.h_2.Z0(result);

      this.session.unwrapKey.unwrap(this.value);
      return Unit.INSTANCE;
   }
}
