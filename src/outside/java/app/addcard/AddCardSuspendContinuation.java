/*
 * Continuation frame for the view model's submitPin suspend call: when resumed, it stores the
 * result and re-enters submitPin with itself as the continuation.
 */
package app.addcard;

import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel;

import app.coroutine.context.Continuation;

import app.coroutine.ContextContinuation;

public final class AddCardSuspendContinuation extends ContextContinuation {
   public Object result;
   public int resultFlags;
   public final AddCardCardInteractViewModel boundModel;
   public AddCardCardInteractViewModel viewModel;

   public AddCardSuspendContinuation(AddCardCardInteractViewModel boundModel, Continuation continuation) {
      super(continuation);
      this.boundModel = boundModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit (Integer.MIN_VALUE) of resultFlags and keeps all lower bits as they
      // were.
      this.resultFlags |= -2147483648;
      return AddCardCardInteractViewModel.submitPin(this.boundModel, this);
   }
}
