/*
 * Coroutine body that sends the user to the PIN input screen, passing true and the attempts count
 * it was built with. invoke creates a copy holding the same view model and count through create
 * and runs its body at once.
 */
package app.addcard;

import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import by.peltelin.avid.android.avidreader.features.adding.AddCardNavActions;

import kotlin.ResultKt;

public final class NavigateWrongPinCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Set at construction and copied by create into each new instance, then passed unchanged to
    * navigatePinInputScreen.
    */
   public final int attempts;
   public final AddCardCardInteractViewModel viewModel;

   public NavigateWrongPinCoroutine(AddCardCardInteractViewModel viewModel, int attempts, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
      this.attempts = attempts;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      NavigateWrongPinCoroutine coroutine = (NavigateWrongPinCoroutine)this.create(scope, (Continuation)continuation);
      coroutine.invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new NavigateWrongPinCoroutine(this.viewModel, this.attempts, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      AddCardNavActions navigator = this.viewModel.getNavActions();
      // When the view model has no navigation actions, the body does nothing and still returns
      // Unit.
      if (navigator != null) {
         navigator.navigatePinInputScreen(true, this.attempts);
      }

      return Unit.INSTANCE;
   }
}
