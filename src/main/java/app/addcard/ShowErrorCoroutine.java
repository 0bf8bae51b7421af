package app.addcard;

import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel;

import app.coroutine.context.Continuation;

import core.Unit;

import app.coroutine.ContinuationLambda;

import functions.Function2;

import app.addcard.nav.AddCardNavigator;

import app.util.AppHelpers;

/**
 * Shows an error screen for the captured throwable through the view model's navigator.
 */
public final class ShowErrorCoroutine extends ContinuationLambda implements Function2 {
   public final Throwable error;
   public final AddCardCardInteractViewModel viewModel;

   public ShowErrorCoroutine(AddCardCardInteractViewModel viewModel, Throwable error, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
      this.error = error;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Runs a fresh copy built from the captured fields, so repeated invocations never share
      // state.
      ShowErrorCoroutine coroutine = (ShowErrorCoroutine)this.create(scope, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ShowErrorCoroutine(this.viewModel, this.error, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      AppHelpers.throwOnFailure(result);
      AddCardCardInteractViewModel model = this.viewModel;
      String message = model.dispatcher.toMessage(this.error);
      AddCardNavigator navigator = model.uiState;
      // With no navigator attached, the error is dropped and nothing is shown.
      if (navigator != null) {
         String text = message;
         // A throwable with no mapped message still produces a visible "Unknown Error" screen.
         if (message == null) {
            text = "Unknown Error";
         }

         navigator.showErrorScreen(text);
      }

      return Unit.INSTANCE;
   }
}
