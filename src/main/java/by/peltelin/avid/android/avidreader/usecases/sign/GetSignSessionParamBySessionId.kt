/*
 * Looks up a sign session and returns its task params. A null id fails with SessionIdIsNull, and
 * an id with no stored session fails with NoTaskWithRequiredSessionId. A found session succeeds
 * even when its params are null.
 */
package by.peltelin.avid.android.avidreader.usecases.sign

import by.peltelin.avid.android.avidreader.terminal.pure.SignSessionHolder
import by.peltelin.avid.android.avidreader.usecases.NoTaskWithRequiredSessionId
import by.peltelin.avid.android.avidreader.usecases.SessionIdIsNull
import javax.inject.Inject

class GetSignSessionParamBySessionId @Inject constructor(
    private val signSessionHolder: SignSessionHolder
) {
    operator fun invoke(sessionId: String?): Result<Any?> {
        return sessionId?.let {
            val session = signSessionHolder.get(it)
            if (session != null) {
                Result.success(session.task.params)
            } else {
                Result.failure(NoTaskWithRequiredSessionId(it))
            }
        } ?: Result.failure(SessionIdIsNull())
    }
}
