/*
 * Fetches a one-time-code session's result on the IO dispatcher and keeps only its task login's
 * terminal session URL.
 */
package by.peltelin.avid.android.avidreader.usecases.onetimecode

import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeClient
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RetrieveTaskByOneTimeCodeSession
@Inject
constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val oneTimeCodeClient: OneTimeCodeClient,
) {
    suspend operator fun invoke(
        session: String,
        address: String,
    ) = withContext(dispatcher) {
        // Arguments go address first, unlike invoke; a missing taskLogin maps to null, not a
        // failure.
        oneTimeCodeClient.retrieveOneTimeCodeResult(address, session)
            .map { it.taskLogin?.terminalSessionURL }
    }
}
