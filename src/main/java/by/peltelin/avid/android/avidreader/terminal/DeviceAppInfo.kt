/*
 * Serializable wrapper holding one info string, nested as the optional details of
 * DeviceApplication.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class DeviceAppInfo (
    val info: String
)
