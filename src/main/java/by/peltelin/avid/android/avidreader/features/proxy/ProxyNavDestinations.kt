/*
 * Route for the control screen; equals its registered screen name.
 */
package by.peltelin.avid.android.avidreader.features.proxy

object ProxyNavDestinations {
    const val PROXY_CONTROL_SCREEN_ROUTE = ProxyFeatureScreens.PROXY_CONTROL_SCREEN
}
