package by.peltelin.avid.android.avidreader.features.settings.about

import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions
import kotlinx.coroutines.flow.StateFlow

/* What the about screen asks of SettingsAboutProgramViewModel. */

val SettingsAboutProgramViewModel.uiState: StateFlow<SettingsAboutProgramUiState> get() = state

fun SettingsAboutProgramViewModel.setNavActions(navActions: SettingsNavActions) {
    navigator = navActions
}

/** The version, the installation id and the native libraries with their hashes. */
fun SettingsAboutProgramViewModel.onLaunchScreen() {
    mutableState.value = SettingsAboutProgramUiState(getAppVersion(), getAppInstallationId(), getAppLibs())
}

fun SettingsAboutProgramViewModel.handleCancel() {
    navigator?.navigateBack()
}

fun SettingsAboutProgramViewModel.showLogsScreen() {
    navigator?.navigateLogsScreen()
}

fun SettingsAboutProgramViewModel.showCertsScreen() {
    navigator?.navigateCertsScreen()
}

fun SettingsAboutProgramViewModel.showCrlConfigScreen() {
    navigator?.navigateCrlUpdateConfigScreen()
}
