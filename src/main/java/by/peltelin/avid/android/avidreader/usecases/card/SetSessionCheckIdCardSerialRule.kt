/*
 * Sets whether a session must check the ID card serial, applying the same flag in the auth and
 * sign session holders.
 */
package by.peltelin.avid.android.avidreader.usecases.card

import by.peltelin.avid.android.avidreader.terminal.pure.AuthSessionHolder
import by.peltelin.avid.android.avidreader.terminal.pure.SignSessionHolder
import javax.inject.Inject

class SetSessionCheckIdCardSerialRule @Inject constructor(
    private val authSessionHolder: AuthSessionHolder,
    private val signSessionHolder: SignSessionHolder,
) {
    operator fun invoke(sessionId: String, requireCheckIdCardSerial: Boolean) {
        // A holder without a session under this id is skipped, so the flag may be set in one, both
        // or neither.
        authSessionHolder.get(sessionId)?.checkIdCardSerial = requireCheckIdCardSerial
        signSessionHolder.get(sessionId)?.checkIdCardSerial = requireCheckIdCardSerial
    }
}
