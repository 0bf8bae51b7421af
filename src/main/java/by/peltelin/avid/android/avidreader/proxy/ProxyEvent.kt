/*
 * Carries one optional string payload for a proxy event, which may be null.
 */
package by.peltelin.avid.android.avidreader.proxy

data class ProxyEvent(val data: String?)
