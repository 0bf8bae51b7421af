/*
 * Defines a two-argument suspend lambda with no captured state. Its body only rethrows a failed
 * resume result and then completes with Unit. invoke creates a fresh instance through create, runs
 * it immediately and returns Unit whatever the body returns.
 */
package app.manage.list;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class ReloadCardOperationsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public ReloadCardOperationsCoroutine(int arity, Continuation completion) {
		super(arity, completion);
	}
	
	@Override
	public final Object invoke(Object s1, Object s2) {
		CoroutineScope s = (CoroutineScope) s1;
		Continuation c = (Continuation) s2;
		ReloadCardOperationsCoroutine r;
		r = (ReloadCardOperationsCoroutine) create(s, c);
		Unit u = Unit.INSTANCE;
		r.invokeSuspend(u);
		return u;
	}
	
	@Override
	public final Continuation create(Object s, Continuation completion) {
		// The scope argument is ignored, and the arity is fixed at 2 to match the two-argument
		// invoke.
		return new ReloadCardOperationsCoroutine(2, completion);
	}
	
	@Override
	public final Object invokeSuspend(Object o) {
		ResultKt.throwOnFailure(o);
		return Unit.INSTANCE;
	}
}
