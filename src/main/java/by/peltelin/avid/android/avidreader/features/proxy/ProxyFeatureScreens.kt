/*
 * Names the proxy control screen; the nav graph starts there.
 */
package by.peltelin.avid.android.avidreader.features.proxy

object ProxyFeatureScreens {
    const val PROXY_CONTROL_SCREEN = "PROXY_CONTROL_SCREEN"
}
