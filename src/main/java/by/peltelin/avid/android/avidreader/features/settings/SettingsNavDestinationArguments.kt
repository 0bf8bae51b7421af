/*
 * Names the query arguments that settings routes declare and fill in.
 */
package by.peltelin.avid.android.avidreader.features.settings

object SettingsNavDestinationArguments {
    const val PIN_TYPE = "PIN_TYPE"
    const val CERT_NAME = "CERT_NAME"
}
