/*
 * Holds the terminal client and deletes sessions asynchronously.
 */
package app.auth;

import checks.Intrinsics;

import app.coroutines2.Dispatchers;

import app.util.AppHelpers;

import launcher.CoroutineLauncher;

import sessions.TerminalClient;

public final class SessionManager {
    public static final String TAG = SessionManager.class.getSimpleName();
    public final TerminalClient terminalClient;

    public SessionManager(TerminalClient terminalClient2) {
        Intrinsics.checkParameter(terminalClient2, "terminalClient");
        this.terminalClient = terminalClient2;
    }

    public final void deleteSession(String str) {
        Intrinsics.checkParameter(str, "sessionId");
        // Returns at once because a DeleteSessionCoroutine is launched in a new scope on the
        // background dispatcher. Deletion finishes or fails after this call returns.
        CoroutineLauncher.launch(AppHelpers.createScope(Dispatchers.background), null, 0, new DeleteSessionCoroutine(this, str, null), 3);
    }
}
