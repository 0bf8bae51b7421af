/*
 * Runs as a two-argument coroutine lambda that, when run, launches a separate coroutine in the
 * view model's viewModelScope to run SuccessStateUpdate. invoke builds a fresh copy through
 * create, bound to the given continuation, and runs its body at once. The launched job is not
 * awaited, so the caller gets Unit back as soon as the work is scheduled.
 */
package app.addcard.success;

import kotlin.Unit;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.ResultKt;

import by.peltelin.avid.android.avidreader.features.adding.success.AddCardSuccessViewModel;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that starts SuccessStateUpdate for the view model and then finishes, so it
 * never suspends itself.
 */
public final class AddCardSuccessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

  public final AddCardSuccessViewModel viewModel;

  public AddCardSuccessCoroutine(AddCardSuccessViewModel viewModel, Continuation completion) {
    // Arity 2 matches the Function2 contract, so the scope and continuation arguments line up with
    // invoke.
    super(2, completion);
    this.viewModel = viewModel;
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    // A new instance is made on every call, so no state carries over between invocations of this
    // object.
    AddCardSuccessCoroutine coroutine = (AddCardSuccessCoroutine) create(scope, (Continuation) continuation);
    coroutine.invokeSuspend(Unit.INSTANCE);
    return Unit.INSTANCE;
  }

  @Override
  public final Continuation create(Object scope, Continuation completion) {
    return new AddCardSuccessCoroutine(viewModel, completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // If the resume value is a failure, it is rethrown here before anything is launched.
    ResultKt.throwOnFailure(result);
    AddCardSuccessViewModel viewModel = this.viewModel;
    // Dereferences the view model, so a null reference fails with NullPointerException before a
    // coroutine is launched.
    viewModel.getClass();
    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SuccessStateUpdate(viewModel).invoke(continuation));
    return Unit.INSTANCE;
  }
}
