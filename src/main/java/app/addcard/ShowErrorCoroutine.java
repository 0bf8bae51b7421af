/*
 * Coroutine body that turns a throwable into a user-facing message through the view model's
 * localizer and opens the error screen with it. invoke builds a copy with the same view model and
 * error through create and runs its body at once.
 */
package app.addcard;

import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import by.peltelin.avid.android.avidreader.features.adding.AddCardNavActions;

import kotlin.ResultKt;

public final class ShowErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Throwable error;
   public final AddCardCardInteractViewModel viewModel;

   public ShowErrorCoroutine(AddCardCardInteractViewModel viewModel, Throwable error, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
      this.error = error;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      ShowErrorCoroutine coroutine = (ShowErrorCoroutine)this.create(scope, (Continuation)continuation);
      coroutine.invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ShowErrorCoroutine(this.viewModel, this.error, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      AddCardCardInteractViewModel model = this.viewModel;
      // The localizer runs before the navigator check, so it is called even when no navigation
      // actions are set.
      String message = model.getLocalizeErrorMessage().invoke(this.error);
      AddCardNavActions navigator = model.getNavActions();
      if (navigator != null) {
         String text = message;
         // A null localized message falls back to the fixed text "Unknown Error", so
         // navigateErrorScreen always receives a non-null string.
         if (message == null) {
            text = "Unknown Error";
         }

         navigator.navigateErrorScreen(text);
      }

      return Unit.INSTANCE;
   }
}
