/*
 * Holds the state for a resumed call: it stores the incoming result, marks label and calls
 * repository.getCardUsageCount again with itself as the continuation. A returned value is wrapped
 * in a Result, and the suspended marker passes through unchanged.
 */
package app.prefs.store;

import app.coroutine.ContextContinuation;
import app.coroutine.context.Continuation;
import intrinsics.CoroutineSingletons;
import result.Result;

public final class CardUsageCounterRepositoryCoroutine extends ContextContinuation {
	public Object result;
	public int label;
	public final CardUsageCounterReader repository;
	
	public CardUsageCounterRepositoryCoroutine(CardUsageCounterReader repository, Continuation completion) {
		super(completion);
		this.repository = repository;
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		Object obj;
		this.result = result;
		int mask = Integer.MIN_VALUE;
		
		// ORing Integer.MIN_VALUE sets only the sign bit, so label 0 becomes -2147483648, and
		// repeating the OR changes nothing.
		label = mask | label;
		obj = repository.getCardUsageCount((Continuation) this);
		
		if (obj != CoroutineSingletons.COROUTINE_SUSPENDED) {
			obj = new Result(obj);
		}
		
		return obj;
	}
}
