/*
 * Start-destination name for the one-time-code graph; must equal MAIN_SCREEN_ROUTE.
 */
package by.peltelin.avid.android.avidreader.features.onetimecode

object OneTimeCodeFeatureScreens {
    const val MAIN_SCREEN = "MAIN_SCREEN"
}
