package app.manage.list;

import app.coroutine.ContinuationLambda;
import app.coroutine.context.Continuation;
import functions.Function2;
import result.Unit;
import app.coroutines2.CoroutineScope;
import app.shared.Helpers;
import app.util.AppHelpers;

import androidx.lifecycle.Z_2;

import by.peltelin.avid.android.avidreader.features.manage.list.ManageCardOperationListViewModel;

/**
 * Starts a card-operation reload in the scope obtained from the view model. Arity 2 matches
 * invoke(scope, continuation).
 */
public final class ReloadManageCardOperationListCoroutine extends ContinuationLambda implements Function2 {
	public final ManageCardOperationListViewModel viewModel;
	
	public ReloadManageCardOperationListCoroutine(ManageCardOperationListViewModel model, Continuation completion) {
		super(2, completion);
		viewModel = model;
	}
	
	@Override
	public final Object invoke(Object s1, Object s2) {
		CoroutineScope s = (CoroutineScope) s1;
		Continuation c = (Continuation) s2;
		ReloadManageCardOperationListCoroutine r;
		r = (ReloadManageCardOperationListCoroutine) create(s, c);
		Unit u = Unit.INSTANCE;
		// The value returned by invokeSuspend is dropped, so callers always get Unit.
		r.invokeSuspend(u);
		return u;
	}
	
	@Override
	public final Continuation create(Object s, Continuation c) {
		return new ReloadManageCardOperationListCoroutine(viewModel, c);
	}
	
	@Override
	public final Object invokeSuspend(Object o) {
		AppHelpers.throwOnFailure(o);
		ManageCardOperationListViewModel viewModel = this.viewModel;
		// getClass() only forces a null check, so a null view model throws NullPointerException
		// here.
		viewModel.getClass();
		CoroutineScope ctx = Z_2.a0(viewModel);
		Helpers.startCoroutine(ctx, null, 0, new ReloadCardOperationsCoroutine(2, null), 3);
		return Unit.INSTANCE;
	}
}
