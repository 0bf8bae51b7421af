/*
 * Counts CRLs as the size of the name list from the certificate provider.
 */
package by.peltelin.avid.android.avidreader.usecases.crls

import by.peltelin.avid.android.avidreader.terminal.CertsProvider
import javax.inject.Inject

class GetTotalCrlCountUseCase @Inject constructor(
    private val certsProvider: CertsProvider
) {

    operator fun invoke(): Int = certsProvider.getCrlNames().size
}
