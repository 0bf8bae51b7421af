/*
 * Returns the browser package recorded on a sign session, or null when the id is null or no
 * session is stored under it.
 */
package by.peltelin.avid.android.avidreader.usecases.sign

import by.peltelin.avid.android.avidreader.terminal.pure.SignSessionHolder
import javax.inject.Inject

class GetSignUsedBrowserBySessionId @Inject constructor(
    private val signSessionHolder: SignSessionHolder
) {
    operator fun invoke(sessionId: String?): String? =
        sessionId?.let {
            val session = signSessionHolder.get(it)
            session?.browserPackage
        }
}
