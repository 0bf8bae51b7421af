/*
 * Refreshes the existing one-time-code session named by the given string, running the client call
 * on the injected IO dispatcher.
 */
package by.peltelin.avid.android.avidreader.usecases.onetimecode

import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeClient
import by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeSession
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UpdateOneTimeCodeSession
@Inject
constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val oneTimeCodeClient: OneTimeCodeClient,
) {
    suspend operator fun invoke(session: String): Result<OneTimeCodeSession> = withContext(dispatcher) {
        // The client's Result is returned as is, so a failed refresh reaches the caller as a
        // failure value.
        oneTimeCodeClient.updateOneTimeCodeSession(session)
    }
}
