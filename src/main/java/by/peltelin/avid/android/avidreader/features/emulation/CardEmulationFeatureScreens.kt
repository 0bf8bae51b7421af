/*
 * Gives string names for the emulation feature's screens, with the same values as the route
 * constants.
 */
package by.peltelin.avid.android.avidreader.features.emulation

object CardEmulationFeatureScreens {
    const val EMULATION_SCREEN = "EMULATION_SCREEN"
    const val ERROR_SCREEN = "ERROR_SCREEN"
}
