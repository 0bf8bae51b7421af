/*
 * Returns the provider's StateFlow of per-CRL statuses unchanged, so collectors see the current
 * list at once and then every later change.
 */
package by.peltelin.avid.android.avidreader.usecases.certs

import by.peltelin.avid.android.avidreader.terminal.CRLStatus
import by.peltelin.avid.android.avidreader.terminal.CertsProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

/**
 * Получение состояний КОС
 * */
class LoadCRLsStatusFlow @Inject constructor(
    private val certsProvider: CertsProvider
) {

    operator fun invoke(): StateFlow<List<CRLStatus>> {
        return certsProvider.getCRLsStatusFlow()
    }

}
