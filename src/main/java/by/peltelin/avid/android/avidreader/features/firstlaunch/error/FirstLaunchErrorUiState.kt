/*
 * UI state holding a list of URL strings, empty unless given.
 */
package by.peltelin.avid.android.avidreader.features.firstlaunch.error

data class FirstLaunchErrorUiState internal constructor(
    val urls: List<String> = emptyList(),
)
