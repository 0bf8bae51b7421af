/*
 * Keeps SignSession objects in an in-memory HashMap keyed by session id. A repeated put replaces
 * the older entry, and an unknown id gives null. Unlike AuthSessionHolder, get is not an operator
 * here, so bracket syntax does not work.
 */
package by.peltelin.avid.android.avidreader.terminal.pure

import java.util.HashMap

class SignSessionHolder {
    private val sessionStorage: HashMap<String, SignSession> = HashMap()

    fun put(sessionId: String, signSession: SignSession) {
        sessionStorage[sessionId] = signSession
    }

    fun get(sessionId: String): SignSession? {
        return sessionStorage[sessionId]
    }
}
