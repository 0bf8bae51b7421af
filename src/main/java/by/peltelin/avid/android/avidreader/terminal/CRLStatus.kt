/*
 * Describes one CRL source by name and URL; its checks combine update metadata with the nested
 * CRLLoadingStatus.
 */
package by.peltelin.avid.android.avidreader.terminal

data class CRLStatus(
    val name: String,
    val url: String,
    val isLoadingProcessActive: Boolean = false,
    val lastUpdateTimeMillis: Long? = null,
    val lastUpdateError: Exception? = null,
    val crlLoadingStatus: CRLLoadingStatus = CRLLoadingStatus()
) {
    /**
     * True whenever nothing is running and no error is recorded, even before any load.
     */
    fun isLoadedSuccessfully(): Boolean = !isLoadingProcessActive && lastUpdateError == null
    fun hasFinishedLoadAttempt(): Boolean =
            crlLoadingStatus.phase == CRLLoadingStatus.Phase.FINISHED
                    || crlLoadingStatus.phase == CRLLoadingStatus.Phase.ERROR
                    || lastUpdateTimeDefined()
                    || lastUpdateError != null

    fun hasSuccessfulLoadAttempt(): Boolean =
        crlLoadingStatus.phase == CRLLoadingStatus.Phase.FINISHED || lastUpdateTimeDefined()

    /**
     * A time of 0L counts as unset, just like null.
     */
    private fun lastUpdateTimeDefined(): Boolean {
        return lastUpdateTimeMillis != null && lastUpdateTimeMillis != 0L
    }
}
