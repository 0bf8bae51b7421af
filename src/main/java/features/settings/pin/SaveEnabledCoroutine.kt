package features.settings.pin

import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel

/**
 * Coroutine for saving the enabled flag.
 */
internal suspend fun saveEnabled(viewModel: SettingsMainViewModel, enabled: Boolean) {
    // This only stores the flag; the UI state is not updated here.
    viewModel.saveHintDisplaySettings(enabled)
}
