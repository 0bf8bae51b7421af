/*
 * Maps the stream of CRL load statuses to the number of entries whose hasSuccessfulLoadAttempt()
 * is true, emitting only on change, with upstream work on the IO dispatcher.
 */
package by.peltelin.avid.android.avidreader.usecases.crls

import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCRLsStatusFlow
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class LoadedCrlCountFlow @Inject constructor(
    private val loadCrlsStatusFlow: LoadCRLsStatusFlow,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) {
    operator fun invoke(): Flow<Int> {
        return loadCrlsStatusFlow().map { list ->
            list.count { it.hasSuccessfulLoadAttempt() }
        }.distinctUntilChanged()
            .flowOn(dispatcher)
    }
}
