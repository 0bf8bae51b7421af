/*
 * Holds the state for a resumed call: it saves the incoming result, sets the sign bit of label and
 * calls repository.fetchLanguage again with itself as the continuation. A returned value is
 * wrapped in a Result, and the suspended marker passes through unchanged.
 */
package app.prefs.store;

import app.coroutine.ContextContinuation;
import app.coroutine.context.Continuation;
import intrinsics.CoroutineSingletons;
import result.Result;

public final class ShareCounterRepositoryCoroutine extends ContextContinuation {
	public Object result;
	public int label;
	public final LanguagePreferences repository;
	
	public ShareCounterRepositoryCoroutine(LanguagePreferences repository, Continuation completion) {
		super(completion);
		this.repository = repository;
	}
	
	@Override
	public final Object invokeSuspend(Object o) {
		Object obj;
		this.result = o;
		int mask = Integer.MIN_VALUE;
		
		label = mask | label;
		obj = repository.fetchLanguage((Continuation) this);
		
		if (obj != CoroutineSingletons.COROUTINE_SUSPENDED) {
			obj = new Result(obj);
		}
		
		return obj;
	}
}
