/*
 * Writes PIN2 onto the sign session that SignSessionHolder returns for a given id.
 */
package by.peltelin.avid.android.avidreader.usecases.sign

import by.peltelin.avid.android.avidreader.terminal.pure.SignSessionHolder
import by.peltelin.avid.android.avidreader.usecases.NoTaskWithRequiredSessionId
import by.peltelin.avid.android.avidreader.usecases.SessionIdIsNull
import javax.inject.Inject

class SetPin2ToSignSession @Inject constructor(
    private val signSessionHolder: SignSessionHolder
) {
    operator fun invoke(pin2: String?, sessionId: String?) =
        sessionId?.let {
            val session = signSessionHolder.get(it)
            if (session != null) {
                // Overwrites any earlier PIN2; passing null sets it to null.
                session.pin2 = pin2
                Result.success(Unit)
            } else {
                Result.failure(NoTaskWithRequiredSessionId(it))
            }
        } ?: Result.failure(SessionIdIsNull())
}
