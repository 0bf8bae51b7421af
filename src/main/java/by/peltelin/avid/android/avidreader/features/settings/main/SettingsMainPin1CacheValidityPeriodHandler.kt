/*
 * Wraps SettingsMainViewModel as a function value, passing each chosen PIN1 cache validity period
 * to its change handler.
 */
package by.peltelin.avid.android.avidreader.features.settings.main

import by.peltelin.avid.android.avidreader.usecases.pin1cache.Pin1CacheValidityPeriod

internal class SettingsMainPin1CacheValidityPeriodHandler(
    private val viewModel: SettingsMainViewModel
) : (Pin1CacheValidityPeriod) -> Unit {

    override fun invoke(it: Pin1CacheValidityPeriod) {
        viewModel.handleChangePin1CacheValidityPeriod(it)
    }
}
