/*
 * Key name for the CODE navigation argument of one-time-code destinations.
 */
package by.peltelin.avid.android.avidreader.features.onetimecode

object OneTimeCodeNavDestinationArguments {
    const val CODE = "CODE"
}
