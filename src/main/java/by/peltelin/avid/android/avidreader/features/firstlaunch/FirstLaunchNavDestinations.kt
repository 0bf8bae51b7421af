package by.peltelin.avid.android.avidreader.features.firstlaunch

/**
 * Navigation route constants for the firstlaunch feature.
 */
object FirstLaunchNavDestinations {
    /**
     * Aliases keep route values identical to the screen names used by navigation actions.
     */
    const val CRL_LOAD_SCREEN_ROUTE = FirstLaunchFeatureScreens.CRL_LOAD_SCREEN
    const val ERROR_SCREEN_ROUTE = FirstLaunchFeatureScreens.ERROR_SCREEN
}
