/*
 * Route strings that name the first-launch flow's two screens.
 */
package by.peltelin.avid.android.avidreader.features.firstlaunch

object FirstLaunchFeatureScreens {
    const val CRL_LOAD_SCREEN = "CRL_LOAD_SCREEN"
    const val ERROR_SCREEN = "ERROR_SCREEN"
}
