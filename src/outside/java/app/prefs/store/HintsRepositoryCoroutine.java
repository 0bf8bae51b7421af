/*
 * Resumes a pending call: it stores the incoming result, sets the sign bit of label and calls
 * repository.fetchCard again with this object as the continuation. A returned value is wrapped in
 * a Result unless it is the suspended marker, which passes through as is.
 */
package app.prefs.store;

import app.coroutine.ContextContinuation;
import app.coroutine.context.Continuation;
import intrinsics.CoroutineSingletons;
import result.Result;

/**
 * Continuation state for reading the hints flag from the repository.
 */
public final class HintsRepositoryCoroutine extends ContextContinuation {
	public Object result;
	public int label;
	public final CardPreferences repository;
	
	public HintsRepositoryCoroutine(CardPreferences repository, Continuation completion) {
		super(completion);
		this.repository = repository;
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		Object o;
		this.result = result;
		int l = Integer.MIN_VALUE;
		
		label = l | label;
		o = repository.fetchCard((Continuation) this);
		if (o != CoroutineSingletons.COROUTINE_SUSPENDED) {
			o = new Result(o);
		}
		
		return o;
	}
}
