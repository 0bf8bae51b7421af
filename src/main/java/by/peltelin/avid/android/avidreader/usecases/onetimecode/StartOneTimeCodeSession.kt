/*
 * Opens a new one-time-code session through the client, moving the call onto the injected IO
 * dispatcher so callers on the main thread don't block.
 */
package by.peltelin.avid.android.avidreader.usecases.onetimecode

import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeClient
import by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeSession
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class StartOneTimeCodeSession
@Inject
constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val oneTimeCodeClient: OneTimeCodeClient,
) {
    suspend operator fun invoke(): Result<OneTimeCodeSession> = withContext(dispatcher) {
        // The client's Result passes through unchanged, failures included.
        oneTimeCodeClient.startOneTimeCodeSession()
    }
}
