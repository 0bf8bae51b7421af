package app.addcard;

import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel;

import app.coroutine.context.Continuation;

import core.Unit;

import app.coroutine.ContinuationLambda;

import app.coroutines2.Dispatchers;

import app.state.machine.ChannelStub;

import functions.Function2;

import scheduling.CoroutineDispatcher;

import app.shared.Helpers;

import app.util.AppHelpers;

/**
 * Resets the card interaction UI state, then starts the data and state coroutines on the default
 * dispatcher.
 */
public final class AddCardResetAndLaunchCoroutine extends ContinuationLambda implements Function2 {
   public final AddCardCardInteractViewModel viewModel;

   public AddCardResetAndLaunchCoroutine(AddCardCardInteractViewModel viewModel, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Each invocation runs a fresh instance built from the captured view model, so no per-run
      // state is shared.
      AddCardResetAndLaunchCoroutine coroutine = (AddCardResetAndLaunchCoroutine)this.create(scope, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new AddCardResetAndLaunchCoroutine(this.viewModel, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      AppHelpers.throwOnFailure(result);
      AddCardCardInteractViewModel model = this.viewModel;
      ChannelStub stateFlow = model.stateFlow;

      // Reset the UI state to its initial value.
      Object current;
      // The compare-and-set is retried so that a value written concurrently between the read and
      // the set is not lost to a stale read. The loop ends once the initial state is installed.
      do {
         current = stateFlow.getValue();
      } while(!stateFlow.compareAndSet(current, new AddCardCardInteractUiState()));

      CoroutineDispatcher dispatcher = Dispatchers.DEFAULT;
      // Both coroutines are started only after the reset has been installed.
      Helpers.startCoroutine(AppHelpers.wrapInScopeContext(dispatcher), null, 0, new AddCardDataCoroutine(model, null), 3);
      Helpers.startCoroutine(AppHelpers.wrapInScopeContext(dispatcher), null, 0, new AddCardStateCoroutine(model, null), 3);
      return Unit.INSTANCE;
   }
}
