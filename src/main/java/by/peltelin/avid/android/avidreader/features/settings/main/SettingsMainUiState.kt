/*
 * Holds the settings screen state. The defaults describe no saved card, manual entry for both
 * PINs, hints and PIN1 caching turned off, an unlimited cache period, and the period options alert
 * hidden.
 */
package by.peltelin.avid.android.avidreader.features.settings.main

import by.peltelin.avid.android.avidreader.usecases.pin1cache.Pin1CacheValidityPeriod

data class SettingsMainUiState(
    val isCardSaved: Boolean = false,
    val pin1InputType: PinInputMethod = PinInputMethod.MANUAL,
    val pin2InputType: PinInputMethod = PinInputMethod.MANUAL,
    val hintsEnabled: Boolean = false,
    val pin1CacheEnabled: Boolean = false,
    val pin1CacheValidityPeriod: Pin1CacheValidityPeriod = Pin1CacheValidityPeriod.UNLIMITED,
    val showPin1CacheValidityPeriodOptionsAlert: Boolean = false,
)
