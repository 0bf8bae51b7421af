package app.manage.list;

import app.coroutine.ContinuationLambda;
import app.coroutine.context.Continuation;
import functions.Function2;
import result.Unit;
import app.coroutines2.CoroutineScope;
import app.manage.navigation.ManageCardNavigator;
import app.manage.navigation.ManageCardOperation;
import app.util.AppHelpers;

import by.peltelin.avid.android.avidreader.features.manage.list.ManageCardOperationListViewModel;

/**
 * Opens the PIN input step for the given operation through the view model's navigator.
 */
public final class NotifyCardOperationCoroutine extends ContinuationLambda implements Function2 {
	public final ManageCardOperation operation;
	public final ManageCardOperationListViewModel viewModel;
	
	public NotifyCardOperationCoroutine(ManageCardOperationListViewModel model,
	                                    ManageCardOperation op, Continuation c) {
		super(2, c);
		viewModel = model;
		operation = op;
	}
	
	@Override
	public final Object invoke(Object s1, Object s2) {
		CoroutineScope scope = (CoroutineScope) s1;
		Continuation c = (Continuation) s2;
		NotifyCardOperationCoroutine r;
		r = (NotifyCardOperationCoroutine) create(scope, c);
		Unit u = Unit.INSTANCE;
		r.invokeSuspend(u);
		return u;
	}
	
	@Override
	public final Continuation create(Object s, Continuation c) {
		// Each call gets a new instance with the same view model and operation and the new
		// completion.
		return new NotifyCardOperationCoroutine(viewModel, operation, c);
	}
	
	@Override
	public final Object invokeSuspend(Object o) {
		AppHelpers.throwOnFailure(o);
		ManageCardOperationListViewModel viewModel = this.viewModel;
		ManageCardNavigator navigator = viewModel.operationState;
		
		// With a null navigator nothing is opened, but the body still completes with Unit.
		if (navigator != null) {
			navigator.navigateToPinInput(operation, 0, null, null, null, null, null, null, null);
		}
		return Unit.INSTANCE;
	}
}
