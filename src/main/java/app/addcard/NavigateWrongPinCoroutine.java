package app.addcard;

import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel;

import app.coroutine.context.Continuation;

import core.Unit;

import app.coroutine.ContinuationLambda;

import functions.Function2;

import app.addcard.nav.AddCardNavigator;
import app.addcard.nav.NavArgBuilder;

import app.util.AppHelpers;

/**
 * Returns to PIN input with the wrong-PIN flag set and the captured attempts count.
 */
public final class NavigateWrongPinCoroutine extends ContinuationLambda implements Function2 {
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
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new NavigateWrongPinCoroutine(this.viewModel, this.attempts, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      AppHelpers.throwOnFailure(result);
      AddCardNavigator navigator = this.viewModel.uiState;
      // With no navigator attached, nothing happens.
      if (navigator != null) {
         // For example, attempts 2 gives "PIN_INPUT_SCREEN?WRONG_PIN=true&PIN_ATTEMPTS=2".
         String route = "PIN_INPUT_SCREEN?WRONG_PIN=true&PIN_ATTEMPTS=" + this.attempts;
         NavArgBuilder routeArgs = NavArgBuilder.pinInputRoute;
         // The shared pinInputRoute builder is applied to every wrong-PIN navigation.
         navigator.navController.navigate(route, routeArgs);
      }

      return Unit.INSTANCE;
   }
}
