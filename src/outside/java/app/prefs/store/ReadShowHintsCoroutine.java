/*
 * Defines a suspend lambda that reads the showHints boolean from the captured preferences and
 * returns it boxed in a Result. invoke creates a new instance through create, runs it with Unit
 * and returns the body's Result to its caller. No step suspends.
 */
package app.prefs.store;

import app.coroutine.ContinuationLambda;
import app.coroutine.context.Continuation;
import functions.Function2;
import result.Result;
import result.Unit;
import app.coroutines2.CoroutineScope;
import app.util.AppHelpers;

public final class ReadShowHintsCoroutine extends ContinuationLambda implements Function2 {
	public final CardPreferences preferences;
	
	public ReadShowHintsCoroutine(CardPreferences preferences, Continuation completion) {
		super(2, completion);
		this.preferences = preferences;
	}
	
	@Override
	public final Object invoke(Object s1, Object s2) {
		CoroutineScope scope = (CoroutineScope) s1;
		Continuation completion = (Continuation) s2;
		ReadShowHintsCoroutine invocation;
		invocation = (ReadShowHintsCoroutine) create(scope, completion);
		Object result = ((ReadShowHintsCoroutine) invocation)
				.invokeSuspend(Unit.INSTANCE);
		return result;
	}
	
	@Override
	public final Continuation create(Object s, Continuation completion) {
		return new ReadShowHintsCoroutine(preferences, completion);
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		boolean z;
		AppHelpers.throwOnFailure(result);
		// The default is true, so hints count as shown until a false value has been stored under
		// showHints.
		boolean showHints = preferences.prefs.getBoolean("showHints", true);
		z = showHints;
		return new Result(Boolean.valueOf(z));
	}
}
