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
    val card = viewModel.settingsRepository().getOrNull()
    // A failed read gives null, so the card shows as not saved.
    viewModel.mutableState.update { it.copy(isCardSaved = card != null) }
    // A failed or null refresh counts as hints disabled.
    val hasCertrepo = viewModel.crlManager().getOrNull() ?: false
    viewModel.mutableState.update { it.copy(hintsEnabled = hasCertrepo) }
    val cachingEnabled = viewModel.configStore()
    viewModel.mutableState.update { it.copy(pin1CacheEnabled = cachingEnabled) }
    // Only this load is moved to the IO dispatcher.
    val validity = withContext(Dispatchers.IO) {
        viewModel.cryptoProvider()
    }
    viewModel.mutableState.update { it.copy(pin1CacheValidityPeriod = validity) }
}
