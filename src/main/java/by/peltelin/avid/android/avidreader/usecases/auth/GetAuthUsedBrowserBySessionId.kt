/*
 * Returns the browser package recorded for an auth session, or null when the id is null, no
 * session is stored for it, or the session holds none.
 */
package by.peltelin.avid.android.avidreader.usecases.auth

import by.peltelin.avid.android.avidreader.terminal.pure.AuthSessionHolder
import javax.inject.Inject

class GetAuthUsedBrowserBySessionId @Inject constructor(
    private val authSessionHolder: AuthSessionHolder
) {
    operator fun invoke(sessionId: String?): String? {
        var result: String? = null
        if (sessionId != null) {
            val session = authSessionHolder.get(sessionId)
            result = session?.browserPackage
        }
        return result
    }
}
