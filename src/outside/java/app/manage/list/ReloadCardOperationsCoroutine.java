package app.manage.list;

import app.coroutine.ContinuationLambda;
import app.coroutine.context.Continuation;
import functions.Function2;
import result.Unit;
import app.coroutines2.CoroutineScope;
import app.util.AppHelpers;

/**
 * The body rethrows a failed resume value and otherwise completes at once with Unit. It does no
 * other work.
 */
public final class ReloadCardOperationsCoroutine extends ContinuationLambda implements Function2 {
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
		// The arity is always 2 here, whatever value the current instance was built with.
		return new ReloadCardOperationsCoroutine(2, completion);
	}
	
	@Override
	public final Object invokeSuspend(Object o) {
		AppHelpers.throwOnFailure(o);
		return Unit.INSTANCE;
	}
}
