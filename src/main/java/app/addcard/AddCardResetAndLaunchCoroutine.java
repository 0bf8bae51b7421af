/*
 * Coroutine body that resets a view model's card-interaction UI state flow to its default value
 * and then launches two more coroutines on the default dispatcher, each built from the same view
 * model. invoke builds a fresh copy through create, bound to the caller's continuation, and runs
 * invokeSuspend on it at once. The body has no suspension point, so the whole reset-and-launch
 * sequence finishes before invoke returns Unit.
 */
package app.addcard;

import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractUiState;
import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.ResultKt;

public final class AddCardResetAndLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AddCardCardInteractViewModel viewModel;

   public AddCardResetAndLaunchCoroutine(AddCardCardInteractViewModel viewModel, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      AddCardResetAndLaunchCoroutine coroutine = (AddCardResetAndLaunchCoroutine)this.create(scope, (Continuation)continuation);
      coroutine.invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new AddCardResetAndLaunchCoroutine(this.viewModel, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows when the resumed result carries a failure, so the reset runs only on success.
      ResultKt.throwOnFailure(result);
      AddCardCardInteractViewModel model = this.viewModel;
      MutableStateFlow stateFlow = model.getCardInteractUiStateFlow();

      // Reset the UI state to its initial value.
      Object current;
      // Retries until compareAndSet succeeds, so a value another thread writes between getValue
      // and compareAndSet is still replaced by the default state.
      do {
         current = stateFlow.getValue();
      } while(!stateFlow.compareAndSet(current, new AddCardCardInteractUiState()));

      // Both launches use this one dispatcher, so the two coroutines run on Dispatchers.Default
      // and may run at the same time in either order.
      CoroutineDispatcher dispatcher = Dispatchers.getDefault();
      // Both coroutines are started only after the reset has been installed, as children of this
      // coroutine, so they end with the view model.
      BuildersKt.launch(CoroutineScopeKt.CoroutineScope(getContext().plus(dispatcher)), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AddCardDataCoroutine(model).invoke(continuation));
      BuildersKt.launch(CoroutineScopeKt.CoroutineScope(getContext().plus(dispatcher)), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AddCardStateCoroutine(model).invoke(continuation));
      return Unit.INSTANCE;
   }
}
