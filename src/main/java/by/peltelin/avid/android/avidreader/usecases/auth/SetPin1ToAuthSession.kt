/*
 * Stores an entered PIN on an auth session kept in AuthSessionHolder, wrapped with the expected
 * card serial and a caching flag. Errors come back as Result failures, not exceptions.
 */
package by.peltelin.avid.android.avidreader.usecases.auth

import by.peltelin.avid.android.avidreader.terminal.pure.AuthSessionHolder
import by.peltelin.avid.android.avidreader.terminal.pure.PinInput
import by.peltelin.avid.android.avidreader.usecases.NoTaskWithRequiredSessionId
import by.peltelin.avid.android.avidreader.usecases.SessionIdIsNull
import javax.inject.Inject

class SetPin1ToAuthSession @Inject constructor(
    private val authSessionHolder: AuthSessionHolder
) {
    /**
     * When the id is null or unknown, nothing is stored.
     */
    operator fun invoke(
        pin1: String,
        sessionId: String?,
        shouldBeCached: Boolean = true,
        expectedCardSerial: String? = null
    ): Result<Unit> {
        // A null id fails with SessionIdIsNull. An id with no session fails with
        // NoTaskWithRequiredSessionId.
        if (sessionId != null) {
            val session = authSessionHolder.get(sessionId)
            return if (session != null) {
                // The session object is changed in place, so any PIN already set is replaced. By
                // default the PIN is cached and no card serial is expected.
                session.pin1 = PinInput(pin1, expectedCardSerial, shouldBeCached)
                Result.success(Unit)
            } else {
                Result.failure(NoTaskWithRequiredSessionId(sessionId))
            }
        } else {
            return Result.failure(SessionIdIsNull())
        }
    }
}
