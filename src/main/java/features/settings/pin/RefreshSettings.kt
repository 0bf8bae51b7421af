package features.settings.pin

import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update

/**
 * Coroutine for refreshing settings data.
 *
 * Reads the stored card, the hints flag, the caching flag and the validity
 * period one after another and publishes each result to the UI state.
 */
internal suspend fun refreshSettings(viewModel: SettingsMainViewModel) {
    val card = viewModel.getCurrentStoredCard().getOrNull()
    // A failed read gives null, so the card shows as not saved.
    viewModel.mutableState.update { it.copy(isCardSaved = card != null) }
    // A failed or null refresh counts as hints disabled.
    val hintsEnabled = viewModel.getHintDisplaySettings().getOrNull() ?: false
    viewModel.mutableState.update { it.copy(hintsEnabled = hintsEnabled) }
    val cachingEnabled = viewModel.getPin1CachingEnabled()
    viewModel.mutableState.update { it.copy(pin1CacheEnabled = cachingEnabled) }
    // Only this load is moved to the IO dispatcher.
    val validity = withContext(Dispatchers.IO) {
        viewModel.getPin1CacheValidityPeriod()
    }
    viewModel.mutableState.update { it.copy(pin1CacheValidityPeriod = validity) }
}
