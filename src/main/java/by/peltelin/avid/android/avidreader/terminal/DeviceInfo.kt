/*
 * Describes a device by name, ID, platform and application as one record that
 * kotlinx.serialization can encode and decode.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class DeviceInfo (
    val deviceName: String,
    val deviceID: String,
    val platform: DevicePlatform,
    val app: DeviceApplication
)
