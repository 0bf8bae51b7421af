/*
 * Looks up the task parameters of a stored auth session by its id. A null id fails with
 * SessionIdIsNull. An id with no session in AuthSessionHolder fails with
 * NoTaskWithRequiredSessionId. A found session succeeds with its task params, which may themselves
 * be null.
 */
package by.peltelin.avid.android.avidreader.usecases.auth

import by.peltelin.avid.android.avidreader.terminal.BAuth2TaskParams
import by.peltelin.avid.android.avidreader.terminal.pure.AuthSessionHolder
import by.peltelin.avid.android.avidreader.usecases.NoTaskWithRequiredSessionId
import by.peltelin.avid.android.avidreader.usecases.SessionIdIsNull
import javax.inject.Inject

class GetAuthSessionParamBySessionId @Inject constructor(
    private val authSessionHolder: AuthSessionHolder
) {
    operator fun invoke(sessionId: String?): Result<BAuth2TaskParams?> {
        if (sessionId != null) {
            val session = authSessionHolder.get(sessionId)
            return if (session != null) {
                Result.success(session.task.params)
            } else {
                Result.failure(NoTaskWithRequiredSessionId(sessionId))
            }
        } else {
            return Result.failure(SessionIdIsNull())
        }
    }
}
