/*
 * Defines a suspend lambda that reads the integer under cardUsageCounter from the reader's
 * preferences and returns it boxed in a Result. Unlike the increment lambdas, invoke hands the
 * body's return value back to its caller rather than replacing it with Unit.
 */
package app.prefs.store;

import app.coroutine.ContinuationLambda;
import app.coroutine.context.Continuation;
import functions.Function2;
import result.Result;
import result.Unit;
import app.coroutines2.CoroutineScope;
import app.util.AppHelpers;

public final class ReadCardUsageCounterCoroutine extends ContinuationLambda implements Function2 {
	public final CardUsageCounterReader repository;
	
	public ReadCardUsageCounterCoroutine(CardUsageCounterReader repository, Continuation completion) {
		super(2, completion);
		this.repository = repository;
	}
	
	@Override
	public final Object invoke(Object s1, Object s2) {
		CoroutineScope s = (CoroutineScope) s1;
		Continuation c = (Continuation) s2;
		Object o = ((ReadCardUsageCounterCoroutine) create(s, c)).invokeSuspend(Unit.INSTANCE);
		return o;
	}
	
	@Override
	public final Continuation create(Object s, Continuation completion) {
		return new ReadCardUsageCounterCoroutine(repository, completion);
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		int i1;
		AppHelpers.throwOnFailure(result);
		// A missing key yields 0, so a counter that was never incremented reads as Result(0).
		int counter = repository.preferences.getInt("cardUsageCounter", 0);
		i1 = counter;
		Integer num = new Integer(i1);
		return new Result(num);
	}
}
