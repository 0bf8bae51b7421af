/*
 * UI state of the CRL update settings; by default updates run weekly and update-all is available.
 */
package by.peltelin.avid.android.avidreader.features.settings.updating

data class SettingsCrlUpdatingConfigUiState(
    val crlUpdatePeriod: CrlUpdatePeriod = CrlUpdatePeriod.EVERY_WEEK,
    val isUpdateAllAvailable: Boolean = true,
)
