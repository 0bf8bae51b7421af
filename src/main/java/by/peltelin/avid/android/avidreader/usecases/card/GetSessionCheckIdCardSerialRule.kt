/*
 * Reports whether the auth session with the given id requires checking the ID card serial, giving
 * false when no session is found.
 */
package by.peltelin.avid.android.avidreader.usecases.card

import by.peltelin.avid.android.avidreader.terminal.pure.AuthSessionHolder
import javax.inject.Inject

class GetSessionCheckIdCardSerialRule @Inject constructor(
    private val authSessionHolder: AuthSessionHolder
) {

    operator fun invoke(sessionId: String): Boolean {
        return authSessionHolder.get(sessionId)?.checkIdCardSerial ?: false
    }

}
