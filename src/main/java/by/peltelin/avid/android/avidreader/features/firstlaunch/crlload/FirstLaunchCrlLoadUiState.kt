/*
 * Holds the loaded and total CRL counts; progress stays zero until the total is known.
 */
package by.peltelin.avid.android.avidreader.features.firstlaunch.crlload

data class FirstLaunchCrlLoadUiState(
    val loadedCrlCount: Int = 0,
    val totalCrlCount: Int? = null,
) {
    val progress: Float get() = totalCrlCount?.let { loadedCrlCount.toFloat() / it } ?: 0.0f
}
