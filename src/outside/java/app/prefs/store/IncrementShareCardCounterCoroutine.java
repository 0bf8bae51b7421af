/*
 * Defines a suspend lambda that raises the integer stored under shareCardCounter in the
 * ShareCardStore's preferences by one. invoke makes a new instance with create, runs its body with
 * Unit and returns Unit to the caller. The body never suspends.
 */
package app.prefs.store;

import android.content.SharedPreferences;

import app.coroutine.ContinuationLambda;
import app.coroutine.context.Continuation;
import functions.Function2;
import result.Unit;
import app.coroutines2.CoroutineScope;
import app.util.AppHelpers;

/**
 * Coroutine invoked to increment the share-card counter within a suspending scope.
 */
public final class IncrementShareCardCounterCoroutine extends ContinuationLambda implements Function2 {
	public final ShareCardStore store;
	
	public IncrementShareCardCounterCoroutine(ShareCardStore store, Continuation completion) {
		super(2, completion);
		this.store = store;
	}
	
	@Override
	public final Object invoke(Object s1, Object s2) {
		CoroutineScope s = (CoroutineScope) s1;
		Continuation c = (Continuation) s2;
		IncrementShareCardCounterCoroutine r;
		r = (IncrementShareCardCounterCoroutine) create(s, c);
		Unit u = Unit.INSTANCE;
		r.invokeSuspend(u);
		return u;
	}
	
	@Override
	public final Continuation create(Object s, Continuation completion) {
		return new IncrementShareCardCounterCoroutine(store, completion);
	}
	
	@Override
	public final Object invokeSuspend(Object o) {
		AppHelpers.throwOnFailure(o);
		ShareCardStore store = this.store ;
		SharedPreferences.Editor editor = store.preferences .edit();

SharedPreferences prefs = store.preferences ;
// An absent key gives 0, so the first increment writes 1 and a stored 3 becomes 4. Java int
// addition wraps Integer.MAX_VALUE + 1 to Integer.MIN_VALUE.
int current = prefs.getInt("shareCardCounter", 0);
		editor.putInt("shareCardCounter", current + 1);
		// apply changes the in-memory preferences immediately and schedules the disk write, so the
		// edit is visible to later reads before it reaches storage.
		editor.apply();
		return Unit.INSTANCE;
	}
}
