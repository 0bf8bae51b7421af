/*
 * Keeps SignSession objects in a raw HashMap keyed by session id and casts each lookup back.
 */
package app.auth.session2;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class SessionStore {
    public final HashMap sessions = new HashMap();

    public final SignSession findSession(@NonNull String sessionId) {
        return (SignSession) this.sessions.get(sessionId);
    }
}
