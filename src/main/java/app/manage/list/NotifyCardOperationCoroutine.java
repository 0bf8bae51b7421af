/*
 * Defines a two-argument suspend lambda that holds a card operation and the list view model. When
 * it runs, it asks the view model's navigation actions to open the PIN input screen for that
 * operation. invoke builds a fresh copy through create and runs its body at once with Unit. The
 * body finishes without suspending.
 */
package app.manage.list;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavActions;
import by.peltelin.avid.android.avidreader.features.manage.ManageCardOperation;
import kotlin.ResultKt;

import by.peltelin.avid.android.avidreader.features.manage.list.ManageCardOperationListViewModel;

public final class NotifyCardOperationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
		// Both captured fields are copied into the new instance, so each run navigates with the
		// operation that was given when the lambda was built.
		return new NotifyCardOperationCoroutine(viewModel, operation, c);
	}
	
	@Override
	public final Object invokeSuspend(Object o) {
		ResultKt.throwOnFailure(o);
		ManageCardOperationListViewModel viewModel = this.viewModel;
		ManageCardNavActions navigator = viewModel.navActions;
		
		// When navActions is null, no navigation happens and the lambda still completes with Unit.
		if (navigator != null) {
			navigator.navigatePinInputScreen(operation, 0, null, null, null, null, null, null, null, null);
		}
		return Unit.INSTANCE;
	}
}
