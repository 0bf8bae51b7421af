/*
 * Passes one CRL name to CertsProvider.forceCRLUpdate and returns nothing, so any outcome has to
 * be observed elsewhere.
 */
package by.peltelin.avid.android.avidreader.usecases.certs

import by.peltelin.avid.android.avidreader.terminal.CertsProvider
import javax.inject.Inject

/**
 * Обновление КОС
 * */
class UpdateCRL @Inject constructor(
    private val certsProvider: CertsProvider
) {

    operator fun invoke(crlName: String) {
        certsProvider.forceCRLUpdate(crlName)
    }
}
