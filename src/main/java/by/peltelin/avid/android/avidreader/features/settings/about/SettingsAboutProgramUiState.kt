/*
 * Values shown on the about screen. Empty defaults allow rendering before data arrives.
 */
package by.peltelin.avid.android.avidreader.features.settings.about

data class SettingsAboutProgramUiState(
    val appVersion: String = "",
    val appInstallationId: String = "",
    val libraries: Map<String, String> = mapOf(),
)
