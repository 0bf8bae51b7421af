/*
 * Holds the SharedPreferences and background dispatcher that IncrementCardUsageCounterCoroutine
 * reads through its preferences field. Only appPrefs goes through the null check; the dispatcher
 * is stored as given.
 */
package app.prefs.store;

import android.content.SharedPreferences;

import app.coroutines2.CoroutineDispatcher;
import dispatch.BackgroundDispatcher;
import internal.Intrinsics;

public final class CardUsageStore {
    public final SharedPreferences preferences;
    public final CoroutineDispatcher scope;

    public CardUsageStore(BackgroundDispatcher scope, SharedPreferences appPrefs) {
        Intrinsics.checkNotNullParameter(appPrefs, "appPrefs");
        this.scope = scope;
        this.preferences = appPrefs;
    }
}
