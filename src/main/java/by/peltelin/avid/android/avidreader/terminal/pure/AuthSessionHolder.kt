/*
 * Keeps AuthSession objects in an in-memory HashMap keyed by session id. Putting an id that is
 * already stored replaces the earlier session, and the bracket-style get returns null for an
 * unknown id.
 */
package by.peltelin.avid.android.avidreader.terminal.pure

import java.util.HashMap

class AuthSessionHolder {
    private val sessionStorage: HashMap<String, AuthSession> = HashMap()

    fun put(sessionId: String, authSession: AuthSession) {
        sessionStorage[sessionId] = authSession
    }

    operator fun get(sessionId: String): AuthSession? {
        return sessionStorage[sessionId]
    }
}
