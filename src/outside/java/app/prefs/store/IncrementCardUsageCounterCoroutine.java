/*
 * Defines a suspend lambda that adds one to the integer stored under cardUsageCounter in the
 * store's SharedPreferences. invoke creates a fresh copy through create, runs the body with Unit
 * and returns Unit. The body completes without suspending.
 */
package app.prefs.store;

import android.content.SharedPreferences;

import app.coroutine.ContinuationLambda;
import app.coroutine.context.Continuation;
import functions.Function2;
import result.Unit;
import app.coroutines2.CoroutineScope;
import app.util.AppHelpers;

public final class IncrementCardUsageCounterCoroutine extends ContinuationLambda implements Function2 {
	public final CardUsageStore store;
	
	public IncrementCardUsageCounterCoroutine(CardUsageStore store, Continuation completion) {
		super(2, completion);
		this.store = store;
	}
	
	@Override
	public final Object invoke(Object s1, Object s2) {
		CoroutineScope scope = (CoroutineScope) s1;
		Continuation cont = (Continuation) s2;
		IncrementCardUsageCounterCoroutine coroutine;
		coroutine = (IncrementCardUsageCounterCoroutine) create(scope, cont);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}
	
	@Override
	public final Continuation create(Object s, Continuation completion) {
		return new IncrementCardUsageCounterCoroutine(store, completion);
	}
	
	@Override
	public final Object invokeSuspend(Object o) {
		AppHelpers.throwOnFailure(o);
		CardUsageStore store = this.store;
		SharedPreferences.Editor editor = store.preferences.edit();

        SharedPreferences prefs = store.preferences;
// The current value is read from the preferences themselves, not from the editor opened just
// above.
int current = prefs.getInt("cardUsageCounter", 0);
        // A missing key reads as 0, so the first call stores 1 and a stored 5 becomes 6. At
        // Integer.MAX_VALUE the int sum wraps to Integer.MIN_VALUE.
        editor.putInt("cardUsageCounter", current + 1);
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // the lambda does not wait for the disk write.
        editor.apply();
        return Unit.INSTANCE;
    }
}
