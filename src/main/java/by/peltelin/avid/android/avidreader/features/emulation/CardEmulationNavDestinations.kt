/*
 * Gives the route strings for the emulation navigation graph; their values equal the
 * `CardEmulationFeatureScreens` constants.
 */
package by.peltelin.avid.android.avidreader.features.emulation

object CardEmulationNavDestinations {
    const val EMULATION_SCREEN_ROUTE = "EMULATION_SCREEN"
    const val ERROR_SCREEN_ROUTE = "ERROR_SCREEN"
}
