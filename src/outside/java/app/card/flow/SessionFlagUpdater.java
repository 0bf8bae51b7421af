/*
 * Sets one flag on whichever sessions match an id: completed on an auth session and redirected on
 * a sign session. Each holder is searched on its own, so an id found in both gets both flags, and
 * an id found in neither changes nothing.
 */
package app.card.flow;

import app.auth.session2.AuthSession;
import app.auth.session2.SessionRegistry;
import app.auth.session2.SessionStore;
import app.auth.session2.SignSession;

import kotlin.jvm.internal.Intrinsics;

public final class SessionFlagUpdater {
    public final SessionRegistry authSessionHolder;
    public final SessionStore signSessionHolder;

    /**
     * Both holders are required non-null.
     */
    public SessionFlagUpdater(SessionRegistry authHolder, SessionStore signHolder) {
        Intrinsics.checkNotNullParameter(authHolder, "authSessionHolder");
        Intrinsics.checkNotNullParameter(signHolder, "signSessionHolder");
        this.authSessionHolder = authHolder;
        this.signSessionHolder = signHolder;
    }

    public final void setSessionFlag(String sessionId, boolean flag) {
        // A null id throws before either holder is searched.
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        AuthSession authSession = this.authSessionHolder.findSession(sessionId);
        if (authSession != null) {
            authSession.completed = flag;
        }
        SignSession signSession = this.signSessionHolder.findSession(sessionId);
        if (signSession != null) {
            signSession.redirected = flag;
        }
    }
}
