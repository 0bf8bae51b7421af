/*
 * Holds what loading one CRL needs (its name, a downloader callback, a status callback and a store
 * callback) and starts background work for it as soon as it is built. The constructor launches a
 * CrlPollLoop, given this loader, on a scope bound to the background dispatcher, and keeps the
 * resulting job.
 */
package terminal;

import app.coroutines2.CoroutineDispatchers;
import app.coroutines2.LaunchedJob;
import app.pinentry.ViewModelFunctionAdapter;
import app.shared.Helpers;
import app.util.AppHelpers;
import app.viewmodel.actions.ViewModelCallback;
import functions.Callback0;
import functions.Callback1;
import functions.Callback2;

public final class CrlLoader {
    /**
     * Unlike the other fields, listener is not set by the constructor and stays null until
     * assigned.
     */
    public Callback1 listener;
    public final Callback2 store;
    public final String crlName;
    public final LaunchedJob job;
    public final Callback1 onStatus;
    public final Callback0 downloader;

    public CrlLoader(String crlName, ViewModelCallback downloader, ViewModelFunctionAdapter onStatus, PlaceableLayoutHelper store) {
        this.crlName = crlName;
        this.downloader = downloader;
        this.onStatus = onStatus;
        this.store = store;
        // The final fields are assigned before the loop is launched, because the loop receives
        // this loader and may start running on the background dispatcher before the constructor
        // returns.
        var scope = AppHelpers.wrapInScopeContext(CoroutineDispatchers.background);
        var pollLoop = new CrlPollLoop(this, null);
        this.job = Helpers.startCoroutine$default(scope, null, 2, pollLoop, 1);
    }
}
