/*
 * Coroutine body that opens the save-PIN screen, carrying the view model's PIN value inside the
 * route string. invoke builds a copy with the same view model through create and runs it at once.
 * Nothing happens when the view model's uiState navigator is null.
 */
package app.addcard;

import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel;

import app.coroutine.context.Continuation;

import core.Unit;

import app.coroutine.ContinuationLambda;

import functions.Function2;

import app.addcard.nav.AddCardNavigator;

import routing.NavigationExtensions;

import runtime.Intrinsics;

import app.util.AppHelpers;

public final class NavigateToSavePinCoroutine extends ContinuationLambda implements Function2 {
   public final AddCardCardInteractViewModel viewModel;

   public NavigateToSavePinCoroutine(AddCardCardInteractViewModel viewModel, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      NavigateToSavePinCoroutine coroutine = (NavigateToSavePinCoroutine)this.create(scope, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new NavigateToSavePinCoroutine(this.viewModel, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      AppHelpers.throwOnFailure(result);
      AddCardCardInteractViewModel model = this.viewModel;
      AddCardNavigator navigator = model.uiState;
      if (navigator != null) {
         String pinValue = model.pinValue;
         // Throws if pinValue is null, before the route is built.
         Intrinsics.checkNotNullParameter(pinValue, "pinValue");
         // For pinValue "1234" the route is "SAVE_PIN_SCREEN?PIN_VALUE=1234"; the value is
         // appended exactly as stored.
         String route = "SAVE_PIN_SCREEN?PIN_VALUE=".concat(pinValue);
         NavigationExtensions.navigate$default(navigator.navController, route, null, 6);
      }

      return Unit.INSTANCE;
   }
}
