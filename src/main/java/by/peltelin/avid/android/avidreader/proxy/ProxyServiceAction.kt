/*
 * Holds the intent action strings used to start, stop and query the status of the proxy service.
 */
package by.peltelin.avid.android.avidreader.proxy

/**
 * Intent actions of the proxy service.
 */
class ProxyServiceAction {
    companion object {
        val RUN: String = "by.eid.proxy.RUN"
        val STOP: String = "by.eid.proxy.STOP"
        val STATUS: String = "by.eid.proxy.STATUS"
        val SERVICE_STATUS: String = "by.eid.proxy.SERVICE_STATUS"
    }
}
