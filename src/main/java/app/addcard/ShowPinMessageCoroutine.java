/*
 * Coroutine body that picks the blocked-PIN message for a PIN type from the view model's resources
 * and shows it on the error screen. invoke creates a copy carrying the same PIN type and view
 * model through create and runs its body at once. Nothing is shown when the view model has no
 * navigation actions, but the string is still looked up.
 */
package app.addcard;

import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel;

import by.peltelin.avid.android.avidreader.app.PinType;
import by.peltelin.avid.android.avidreader.R;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import by.peltelin.avid.android.avidreader.features.adding.AddCardNavActions;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ResultKt;

public final class ShowPinMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final PinType pinType;
   public final AddCardCardInteractViewModel viewModel;

   public ShowPinMessageCoroutine(PinType pinType, AddCardCardInteractViewModel viewModel, Continuation continuation) {
      super(2, continuation);
      this.pinType = pinType;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      ShowPinMessageCoroutine coroutine = (ShowPinMessageCoroutine)this.create(scope, (Continuation)continuation);
      coroutine.invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ShowPinMessageCoroutine(this.pinType, this.viewModel, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      String message;
      // Only PIN1 selects the first message, and every other value, including a null pinType,
      // falls to the PIN2 text.
      if (this.pinType == PinType.PIN1) {
         message = this.viewModel.getResources().getString(R.string.add_card_screen_error_pin1_blocked);
      } else {
         message = this.viewModel.getResources().getString(R.string.add_card_screen_error_pin2_blocked);
      }

      // Throws if getString returned null, and does so before any navigation is attempted.
      Intrinsics.checkNotNull(message);
      AddCardCardInteractViewModel model = this.viewModel;
      AddCardNavActions navigator = model.getNavActions();
      if (navigator != null) {
         navigator.navigateErrorScreen(message);
      }

      return Unit.INSTANCE;
   }
}
