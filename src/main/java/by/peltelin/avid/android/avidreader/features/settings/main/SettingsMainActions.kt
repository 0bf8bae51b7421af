package by.peltelin.avid.android.avidreader.features.settings.main

import by.peltelin.avid.android.avidreader.usecases.pin1cache.Pin1CacheValidityPeriod
import features.settings.pin.SettingsChangeHandler
import kotlinx.coroutines.flow.StateFlow

/* What the settings' main screen asks of SettingsMainViewModel beyond its handlers. */

val SettingsMainViewModel.uiState: StateFlow<SettingsMainUiState> get() = state

/** The chosen PIN1 cache period, as the period options of the screen give it. */
fun SettingsMainViewModel.handleChangePin1CacheValidityPeriod(period: Pin1CacheValidityPeriod) {
    SettingsChangeHandler(this, 3).invoke(period)
}
