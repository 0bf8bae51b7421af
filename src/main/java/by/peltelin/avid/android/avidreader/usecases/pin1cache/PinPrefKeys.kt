/*
 * Keys for the PIN1 cache: the value key is used with PrivateStorage, and the time and serial keys
 * with SharedPreferences.
 */
package by.peltelin.avid.android.avidreader.usecases.pin1cache

object PinPrefKeys {
    const val PIN1_CACHING_ENABLED = "pin1CachingEnabled"
    const val PIN1_CACHE_VALIDITY_PERIOD_MINUTES = "pin1CacheValidityPeriodMinutes"
    const val PIN1_CACHE_LAST_UPDATE_TIME = "pin1CacheLastUpdateTime"
    const val PIN1_CACHE_VALUE = "pin1CacheValue"
    const val PIN1_CACHE_CARD_SERIAL = "pin1CacheCardSerial"
}
