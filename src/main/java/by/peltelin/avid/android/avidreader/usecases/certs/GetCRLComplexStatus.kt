/*
 * Chooses one ComplexCrlStatus for a CRL by combining its stored update state with the nextUpdate
 * date read from its parsed file. If the CRL was never updated, or LoadCrlInfo returns nothing,
 * only the loading phase decides the status. Otherwise the status depends on whether the file is
 * past its nextUpdate time, and then on the phase. The work runs on the injected IO dispatcher
 * because LoadCrlInfo may read and parse the file.
 */
package by.peltelin.avid.android.avidreader.usecases.certs

import android.util.Log
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.terminal.CRLLoadingStatus
import by.peltelin.avid.android.avidreader.terminal.CRLStatus
import by.peltelin.avid.android.avidreader.terminal.ComplexCrlStatus
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetCRLComplexStatus @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val loadCrlInfo: LoadCrlInfo
) {

    suspend operator fun invoke(crlStatus: CRLStatus): ComplexCrlStatus {
        return withContext(dispatcher) {
            // A null, zero or negative timestamp counts as never updated, and the file is then not
            // read.
            val hasBeenUpdated = crlStatus.lastUpdateTimeMillis != null && crlStatus.lastUpdateTimeMillis > 0L
            if (!hasBeenUpdated) {
                return@withContext determineDownloadingState(crlStatus.crlLoadingStatus.phase)
            }
            // A file the provider cannot supply is treated the same as a CRL that was never
            // loaded.
            val crlInfo = loadCrlInfo(crlStatus.name) ?: return@withContext determineDownloadingState(
                crlStatus.crlLoadingStatus.phase
            )

            if (crlStatus.name == "stend-gossuok-tech-2019.crl") {
                Log.d("GetCRLComplexStatus", "invoke: crlInfo: ${crlInfo}")
            }

            val phase = crlStatus.crlLoadingStatus.phase
            // Expired means nextUpdate is strictly earlier than now, so a nextUpdate equal to the
            // current millisecond still counts as current.
            return@withContext if (crlInfo.nextUpdateDateLong < System.currentTimeMillis()) {
                // просроченный
                when (phase) {
                    CRLLoadingStatus.Phase.NOT_LOADED_YET ->
                        ComplexCrlStatus.OUTDATED
                    CRLLoadingStatus.Phase.IN_PROGRESS ->
                        ComplexCrlStatus.OUTDATED_UPDATING
                    CRLLoadingStatus.Phase.ERROR ->
                        ComplexCrlStatus.OUTDATED_ERROR
                    // A finished load whose file is still past nextUpdate reports OUTDATED, the
                    // same result as NOT_LOADED_YET.
                    CRLLoadingStatus.Phase.FINISHED ->
                        ComplexCrlStatus.OUTDATED
                }
            } else {
                // не просроченный
                when (phase) {
                    CRLLoadingStatus.Phase.NOT_LOADED_YET ->
                        determineNotLoadedYet(crlStatus)
                    CRLLoadingStatus.Phase.IN_PROGRESS ->
                        ComplexCrlStatus.UPDATING
                    CRLLoadingStatus.Phase.ERROR ->
                        ComplexCrlStatus.UPDATING_ERROR
                    CRLLoadingStatus.Phase.FINISHED ->
                        ComplexCrlStatus.TOTALLY_OK
                }
            }
        }
    }

    /**
     * This is used only when no parsed CRL is available, so FINISHED has no valid list to show and
     * maps to NOT_LOADED_YET.
     */
    private fun determineDownloadingState(phase: CRLLoadingStatus.Phase): ComplexCrlStatus {
        return when (phase) {
            CRLLoadingStatus.Phase.NOT_LOADED_YET,
            CRLLoadingStatus.Phase.FINISHED ->
                ComplexCrlStatus.NOT_LOADED_YET
            CRLLoadingStatus.Phase.IN_PROGRESS ->
                ComplexCrlStatus.DOWNLOADING
            CRLLoadingStatus.Phase.ERROR ->
                ComplexCrlStatus.DOWNLOADING_ERROR
        }
    }

    /**
     * The checks run in order, so a recorded lastUpdateError takes priority over an active loading
     * process. invoke calls this only with phase NOT_LOADED_YET, so in that case an error gives
     * UPDATING_ERROR.
     */
    private fun determineNotLoadedYet(crlStatus: CRLStatus): ComplexCrlStatus {
        return when {
            crlStatus.lastUpdateTimeMillis == null || crlStatus.lastUpdateTimeMillis == 0L ->
                ComplexCrlStatus.NOT_LOADED_YET
            crlStatus.lastUpdateError != null ->
                when (crlStatus.crlLoadingStatus.phase) {
                    CRLLoadingStatus.Phase.IN_PROGRESS ->
                        ComplexCrlStatus.UPDATING
                    else ->
                        ComplexCrlStatus.UPDATING_ERROR
                }
            crlStatus.isLoadingProcessActive ->
                when {
                    crlStatus.lastUpdateTimeMillis == 0L ->
                        ComplexCrlStatus.DOWNLOADING
                    else ->
                        ComplexCrlStatus.UPDATING
                }
            else ->
                ComplexCrlStatus.TOTALLY_OK
        }
    }

}
