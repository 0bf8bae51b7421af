package by.peltelin.avid.android.avidreader.usecases.onetimecode

import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeExpiredException
import by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeServerError
import by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeSession
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Polls the one-time-code session until its status becomes GOT_BACKEND, returning that session,
 * OneTimeCodeExpiredException when the session expired, or, when the waiting limit ran out, the
 * last poll error or else OneTimeCodeExpiredException.
 */
class WatchForOneTimeCodeTaskResult @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val updateOneTimeCodeSession: UpdateOneTimeCodeSession
) {

    suspend operator fun invoke(
        session: String,
        waitingLimitMillis: Long
    ): Result<OneTimeCodeSession> = withContext(dispatcher) {
        val resultDeferred = CompletableDeferred<Result<OneTimeCodeSession>>()

        var statTime = System.currentTimeMillis()
        var continueCycle = true
        var pollError: Throwable? = null
        // Poll the session until the backend picks it up, it expires or the time limit runs out
        while (continueCycle && (System.currentTimeMillis() - statTime) < waitingLimitMillis) {
            // The delay comes before each request, so the first poll starts 3 s after the call.
            // With fast responses, a 10_000 ms limit polls at about 3, 6, 9 and 12 s, because the
            // time check runs before the delay.
            delay(SERVER_POLLING_DELAY_MSEC)
            updateOneTimeCodeSession(session).apply {
                getOrNull()?.let {
                    if (it.status == "GOT_BACKEND") {
                        continueCycle = false
                        resultDeferred.complete(Result.success(it))
                    }
                }
                // Only expiry stops the loop here. Other errors keep it polling and are the result
                // only when no answer comes before the limit.
                exceptionOrNull()?.let {
                    when (it) {
                        is OneTimeCodeExpiredException -> {
                            continueCycle = false
                            resultDeferred.complete(Result.failure(it))
                        }
                        else -> pollError = it
                    }
                }

            }
        }
        // The time limit ran out without an answer: the last poll error, else the code's time is over.
        resultDeferred.complete(Result.failure(pollError ?: OneTimeCodeExpiredException(OneTimeCodeServerError(WAITING_TIME_IS_OVER, "expired"))))
        resultDeferred.await()
    }

    companion object {
        private const val SERVER_POLLING_DELAY_MSEC = 3_000L
        private const val WAITING_TIME_IS_OVER = "The waiting time is over"
    }
}
