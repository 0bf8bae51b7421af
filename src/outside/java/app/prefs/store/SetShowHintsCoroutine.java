/*
 * Defines a suspend lambda that holds a writer and a boolean, and stores that boolean under
 * showHints in the writer's preferences. invoke creates a fresh copy through create and returns
 * whatever the body returns, which is a Result wrapping Unit once the edit is applied.
 */
package app.prefs.store;

import android.content.SharedPreferences;

import app.coroutine.ContinuationLambda;
import app.coroutine.context.Continuation;
import functions.Function2;
import result.Result;
import result.Unit;
import app.coroutines2.CoroutineScope;
import app.util.AppHelpers;

public final class SetShowHintsCoroutine extends ContinuationLambda implements Function2 {
	public final boolean showHints;
	public final BooleanPreferenceWriter writer;
	
	public SetShowHintsCoroutine(BooleanPreferenceWriter writer, boolean showHints,
	                             Continuation completion) {
		super(2, completion);
		this.writer = writer;
		this.showHints = showHints;
	}
	
	@Override
	public final Object invoke(Object s1, Object s2) {
		CoroutineScope s = (CoroutineScope) s1;
		Continuation c = (Continuation) s2;
		SetShowHintsCoroutine r;
		r = (SetShowHintsCoroutine) create(s, c);
		Object o = ((SetShowHintsCoroutine) r).invokeSuspend(Unit.INSTANCE);
		return o;
	}
	
	@Override
	public final Continuation create(Object s, Continuation completion) {
		// Both captured values are carried into the new instance, so the flag written is the one
		// given when this lambda was built.
		return new SetShowHintsCoroutine(writer, showHints, completion);
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		AppHelpers.throwOnFailure(result);
		BooleanPreferenceWriter writer = this.writer;
		SharedPreferences.Editor editor = writer.prefs.edit();

        editor.putBoolean("showHints", showHints);
        editor.apply();
        return new Result(Unit.INSTANCE);
    }
}
