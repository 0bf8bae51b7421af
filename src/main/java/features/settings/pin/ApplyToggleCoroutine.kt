/*
 * Runs the PIN1 caching setter on the IO dispatcher and suspends the caller until it returns.
 */
package features.settings.pin

import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine for saving PIN caching enabled state.
 */
internal suspend fun applyToggle(viewModel: SettingsMainViewModel, value: Boolean) {
    // Keeps the setter off the calling thread.
    withContext(Dispatchers.IO) {
        viewModel.setPin1CachingEnabled(value)
    }
}
