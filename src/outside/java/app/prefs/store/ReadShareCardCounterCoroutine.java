/*
 * Defines a suspend lambda that reads the integer under shareCardCounter from the ShareCardStore's
 * preferences and returns it boxed in a Result. invoke builds a fresh copy with create and returns
 * exactly what that copy's body returns.
 */
package app.prefs.store;

import app.coroutine.ContinuationLambda;
import app.coroutine.context.Continuation;
import functions.Function2;
import result.Result;
import result.Unit;
import app.coroutines2.CoroutineScope;
import app.util.AppHelpers;

public final class ReadShareCardCounterCoroutine extends ContinuationLambda implements Function2 {
	public final ShareCardStore repository;
	
	public ReadShareCardCounterCoroutine(ShareCardStore prefs, Continuation parent) {
		super(2, parent);
		repository = prefs;
	}
	
	@Override
	public final Object invoke(Object s1, Object s2) {
		CoroutineScope s = (CoroutineScope) s1;
		Continuation c = (Continuation) s2;
		Object o;
		ReadShareCardCounterCoroutine r;
		r = (ReadShareCardCounterCoroutine) create(s, c);
		o = r.invokeSuspend(Unit.INSTANCE);
		return o;
	}
	
	@Override
	public final Continuation create(Object s, Continuation completion) {
		return new ReadShareCardCounterCoroutine(repository, completion);
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		int i1;
		AppHelpers.throwOnFailure(result);
		// When the key has never been written the default 0 is returned, so the result is a Result
		// holding 0.
		int counter = repository.preferences.getInt("shareCardCounter", 0);
		i1 = counter;
		Integer num = new Integer(i1);
		return new Result(num);
	}
}
