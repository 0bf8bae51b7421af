/*
 * Collects the CRL status flow on the IO dispatcher in its own scope. The first emission that
 * meets a stop condition completes a deferred, and the caller awaits that deferred. The collector
 * is then cancelled whether await returns or throws.
 */
package by.peltelin.avid.android.avidreader.usecases.crls

import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCRLsStatusFlow

import javax.inject.Inject

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Ожидает, пока все CRL загрузятся успешно ([CrlLoadResult.SUCCESS])
 * либо все попытки загрузки завершатся ([CrlLoadResult.ERROR]).
 */
class TryLoadAllCrlUseCase @Inject constructor(
    private val loadCrlsStatusFlow: LoadCRLsStatusFlow,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) {
    suspend operator fun invoke(): CrlLoadResult {
        val resultDeferred = CompletableDeferred<CrlLoadResult>()
        val job = loadCrlsStatusFlow()
            .onEach {
                // Success is tested first, so a list where every entry both succeeded and finished
                // yields SUCCESS. An empty list yields SUCCESS because all() is true for it.
                if (it.all { info ->
                        info.hasSuccessfulLoadAttempt()
                    }
                ) {
                    // complete() has no effect once the deferred is done, so later emissions
                    // cannot change the result.
                    resultDeferred.complete(CrlLoadResult.SUCCESS)
                } else if (it.all { info ->
                        info.hasFinishedLoadAttempt()
                    }
                ) {
                    resultDeferred.complete(CrlLoadResult.ERROR)
                }
            }
            .launchIn(CoroutineScope(dispatcher))
        return try {
            // Await stays suspended until a matching emission arrives or the caller is cancelled.
            resultDeferred.await()
        } finally {
            job.cancel()
        }
    }
}
