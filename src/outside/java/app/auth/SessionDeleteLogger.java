/*
 * Debug-logs that a session was deleted, under one of two tags picked by getDomainSessionId.
 * Selector 0 uses SessionManager's tag, and any other value uses TerminalSessionLauncher's.
 */
package app.auth;

import android.util.Log;

import functions.Function0;

import lambdas.Lambda;

import app.card.TerminalSessionLauncher;

import stdlib.Unit;

public final class SessionDeleteLogger extends Lambda implements Function0 {
    public final String sessionId;
    public final int getDomainSessionId;

    public SessionDeleteLogger(String str, int i10) {
        super(0);
        this.getDomainSessionId = i10;
        this.sessionId = str;
    }

    public final void logDeleted() {
        int index = this.getDomainSessionId;
        String deletedId = this.sessionId;
        switch (index) {
            case 0:
                String str = SessionManager.TAG;
                // Example: session id "abc" is logged as "session abc deleted".
                Log.d(str, "session " + deletedId + " deleted");
                return;
            default:
                String str2 = TerminalSessionLauncher.TAG;
                Log.d(str2, "session " + deletedId + " deleted");
                return;
        }
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Both branches do the same thing, and invoke always returns Unit.
        switch (this.getDomainSessionId) {
            case 0:
                logDeleted();
                return unit;
            default:
                logDeleted();
                return unit;
        }
    }
}
