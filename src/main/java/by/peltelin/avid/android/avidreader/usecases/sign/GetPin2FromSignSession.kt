/*
 * Looks up the PIN2 kept in the sign session for an id; a null id or an id with no stored session
 * gives null.
 */
package by.peltelin.avid.android.avidreader.usecases.sign

import by.peltelin.avid.android.avidreader.terminal.pure.SignSessionHolder
import javax.inject.Inject

class GetPin2FromSignSession @Inject constructor(
    private val signSessionHolder: SignSessionHolder
) {

    operator fun invoke(sessionId: String?): String? {
        return sessionId
            ?.let { signSessionHolder.get(it)?.pin2 }
    }
}
