/*
 * Stores PIN1 input on the sign session that SignSessionHolder returns for a given id.
 */
package by.peltelin.avid.android.avidreader.usecases.sign

import by.peltelin.avid.android.avidreader.terminal.pure.PinInput
import by.peltelin.avid.android.avidreader.terminal.pure.SignSessionHolder
import by.peltelin.avid.android.avidreader.usecases.NoTaskWithRequiredSessionId
import by.peltelin.avid.android.avidreader.usecases.SessionIdIsNull
import javax.inject.Inject

class SetPin1ToSignSession @Inject constructor(
    private val signSessionHolder: SignSessionHolder
) {
    operator fun invoke(
        pin1: String?,
        sessionId: String?,
        shouldBeCached: Boolean = true,
        expectedCardSerial: String? = null,
    ): Result<Unit> {
        // A null sessionId fails with SessionIdIsNull, and an unknown id fails with
        // NoTaskWithRequiredSessionId carrying that id.
        return sessionId?.let {
            val session = signSessionHolder.get(it)
            if (session != null) {
                // Replaces any earlier PIN1 on the session. Even a null pin1 is wrapped together
                // with the expected card serial and the caching flag, which defaults to true.
                session.pin1 = PinInput(pin1, expectedCardSerial, shouldBeCached)
                Result.success(Unit)
            } else {
                Result.failure(NoTaskWithRequiredSessionId(it))
            }
        } ?: Result.failure(SessionIdIsNull())
    }
}
