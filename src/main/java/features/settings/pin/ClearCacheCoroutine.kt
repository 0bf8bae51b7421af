package features.settings.pin

import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import by.peltelin.avid.android.avidreader.usecases.pin1cache.Pin1CacheValidityPeriod

/**
 * Applies the given validity setting to the key store on the IO dispatcher.
 */
internal suspend fun clearCache(viewModel: SettingsMainViewModel, settings: Pin1CacheValidityPeriod) {
    val setPin1CacheValidityPeriod = viewModel.setPin1CacheValidityPeriod
    // ClearPinKeys runs on the IO dispatcher, so key-store work does not block the calling
    // dispatcher.
    withContext(Dispatchers.IO) {
        setPin1CacheValidityPeriod(settings)
    }
}
