/*
 * Holds the state for a resumed call: it records the incoming result, sets the sign bit of label
 * and re-enters writer.storeShowHints with itself as the continuation. Non-suspended returns are
 * wrapped in a Result.
 */
package app.prefs.store;

import app.coroutine.ContextContinuation;
import app.coroutine.context.Continuation;
import intrinsics.CoroutineSingletons;
import result.Result;

public final class ShowHintsWriterCoroutine extends ContextContinuation {
	public Object result;
	public int label;
	public final BooleanPreferenceWriter writer;
	
	public ShowHintsWriterCoroutine(BooleanPreferenceWriter writer, Continuation completion) {
		super(completion);
		this.writer = writer;
	}
	
	@Override
	public final Object invokeSuspend(Object o) {
		Object obj;
		this.result = o;
		int mask = Integer.MIN_VALUE;
		
		label = mask | label;
		// The value passed to storeShowHints is false on every resume, whatever result this
		// continuation receives.
		boolean showHints = false;
		obj = writer.storeShowHints(showHints, (Continuation) this);
		
		if (obj != CoroutineSingletons.COROUTINE_SUSPENDED) {
			obj = new Result(obj);
		}
		
		return obj;
	}
}
