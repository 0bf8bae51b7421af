/*
 * Turns the terminal client's callback-based startSession into a suspend call: it waits until
 * onSuccess or onError completes the deferred, giving success or that exception as failure.
 */
package app.auth

import android.net.Uri
import kotlinx.coroutines.CompletableDeferred

internal class CardUriProcessor(private val useCase: CardUriUseCase, private val uri: Uri) {
    suspend fun process(): Result<Unit> {
        val result = CompletableDeferred<Result<Unit>>()
        val client = useCase.terminalClient
        val onSuccess: () -> Unit = { result.complete(Result.success(Unit)) }
        val onError: (Exception) -> Unit = { error -> result.complete(Result.failure(error)) }
        client.startSession(uri, onSuccess, onError)
        return result.await()
    }
}
