/*
 * Throwable whose message names a SharedPreferences key that has no value.
 */
package by.peltelin.avid.android.avidreader.usecases.card

class EmptySharedPreferencesValue(
    key: String
) : Throwable("Can't find any value in SharedPreferences with key '$key'")
