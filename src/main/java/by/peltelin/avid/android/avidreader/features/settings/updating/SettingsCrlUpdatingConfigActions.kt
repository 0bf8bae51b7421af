package by.peltelin.avid.android.avidreader.features.settings.updating

import androidx.lifecycle.viewModelScope
import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/* What the CRL update screen asks of SettingsCrlUpdatingConfigViewModel, and its period setting. */

val SettingsCrlUpdatingConfigViewModel.uiState: StateFlow<SettingsCrlUpdatingConfigUiState> get() = state

fun SettingsCrlUpdatingConfigViewModel.setNavActions(navActions: SettingsNavActions) {
    navigator = navActions
}

/** The stored period (a week when none is stored). */
suspend fun SettingsCrlUpdatingConfigViewModel.onLaunchScreen() {
    getCrlUpdatePeriodInHoursUseCase().onSuccess { hours ->
        mutableState.update { it.copy(crlUpdatePeriod = CrlUpdatePeriod.byHours(hours)) }
    }
}

fun SettingsCrlUpdatingConfigViewModel.onPeriodItemSelected(period: CrlUpdatePeriod) {
    viewModelScope.launch { setUpdatePeriod(this@onPeriodItemSelected, period) }
}

/** Stores the chosen period and schedules the periodic update by it; manual only cancels it. */
internal suspend fun setUpdatePeriod(viewModel: SettingsCrlUpdatingConfigViewModel, period: CrlUpdatePeriod) {
    viewModel.mutableState.update { it.copy(crlUpdatePeriod = period) }
    viewModel.saveCrlUpdatePeriodUseCase(period.hours)
    viewModel.setCrlUpdateWorkManagerUseCase(period.hours)
}

/** Updates every CRL now; the button stays disabled until the update is enqueued. */
fun SettingsCrlUpdatingConfigViewModel.onManualUpdateButtonClicked() {
    viewModelScope.launch {
        mutableState.update { it.copy(isUpdateAllAvailable = false) }
        updateAllCrlsNowUseCase()
        mutableState.update { it.copy(isUpdateAllAvailable = true) }
    }
}

fun SettingsCrlUpdatingConfigViewModel.handleBack() {
    navigator?.navigateBack()
}
