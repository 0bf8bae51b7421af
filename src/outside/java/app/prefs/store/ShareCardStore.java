/*
 * Holds the SharedPreferences and background dispatcher that the share-card counter lambdas read
 * through their preferences field. appPrefs is null-checked; the dispatcher is not.
 */
package app.prefs.store;

import android.content.SharedPreferences;

import app.coroutines2.CoroutineDispatcher;
import dispatch.BackgroundDispatcher;
import internal.Intrinsics;

public final class ShareCardStore {
	public final SharedPreferences preferences;
	public final CoroutineDispatcher scope;
	
	public ShareCardStore(BackgroundDispatcher scope, SharedPreferences appPrefs) {
		Intrinsics.checkNotNullParameter(appPrefs, "appPrefs");
		this.scope = scope;
		this.preferences = appPrefs;
	}
}
