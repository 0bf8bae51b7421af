/*
 * Holds auth sessions keyed by session id. findSession returns the stored session, or null for an
 * unknown id.
 */
package app.auth.session2;

import app.lang.internal.Intrinsics;

import java.util.HashMap;

public final class SessionRegistry {
    public final HashMap sessions = new HashMap();

    public final AuthSession findSession(String sessionId) {
        // A null id is rejected before the map lookup.
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        return (AuthSession) this.sessions.get(sessionId);
    }
}
