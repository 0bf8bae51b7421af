package app.addcard.success;

import V7.w_2;

import androidx.lifecycle.Z_2;

import app.coroutine.ContinuationLambda;

import app.coroutine.context.Continuation;

import app.shared.Helpers;

import app.util.AppHelpers;

import by.peltelin.avid.android.avidreader.features.adding.success.AddCardSuccessViewModel;

import i8.e_2;

/**
 * Coroutine body that starts BAuth2ParamsSerializer for the view model and then finishes, so it
 * never suspends itself.
 */
public final class AddCardSuccessCoroutine extends ContinuationLambda implements e_2 {

  public final AddCardSuccessViewModel viewModel;

  public AddCardSuccessCoroutine(AddCardSuccessViewModel viewModel, Continuation completion) {
    super(2, completion);
    this.viewModel = viewModel;
  }

  @Override
  public final Object i(Object scope, Object continuation) {
    // Each call builds a fresh instance through create and runs it once, always returning unit.
    AddCardSuccessCoroutine coroutine = (AddCardSuccessCoroutine) create(scope, (Continuation) continuation);
    w_2 unit = w_2.a;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Continuation create(Object scope, Continuation completion) {
    return new AddCardSuccessCoroutine(viewModel, completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // A failure carried in result must surface before any new work is started.
    AppHelpers.throwOnFailure(result);
    AddCardSuccessViewModel viewModel = this.viewModel;
    viewModel.getClass();
    // Passing null as the continuation means this body does not wait for the launched work.
    Helpers.startCoroutine(Z_2.a0(viewModel), null, 0, new BAuth2ParamsSerializer(viewModel, null), 3);
    return w_2.a;
  }
}
