/*
 * Defines a suspend lambda bound to the card operation list view model. When it runs, it starts a
 * separate ReloadCardOperationsCoroutine in the view model's scope and returns without waiting for
 * it. invoke creates a fresh copy through create, runs its body immediately and returns Unit.
 */
package app.manage.list;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ResultKt;

import androidx.lifecycle.ViewModelKt;

import by.peltelin.avid.android.avidreader.features.manage.list.ManageCardOperationListViewModel;

public final class ReloadManageCardOperationListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
		r.invokeSuspend(u);
		return u;
	}
	
	@Override
	public final Continuation create(Object s, Continuation c) {
		return new ReloadManageCardOperationListCoroutine(viewModel, c);
	}
	
	@Override
	public final Object invokeSuspend(Object o) {
		ResultKt.throwOnFailure(o);
		ManageCardOperationListViewModel viewModel = this.viewModel;
		// Calling getClass() here throws a NullPointerException if the captured view model is
		// null, before its scope is looked up.
		viewModel.getClass();
		CoroutineScope ctx = ViewModelKt.getViewModelScope(viewModel);
		// The child is launched with default start and its Job is not kept, so this lambda's
		// completion says nothing about the child's progress.
		BuildersKt.launch(ctx, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReloadCardOperationsCoroutine(2, null));
		return Unit.INSTANCE;
	}
}
