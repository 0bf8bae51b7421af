/*
 * Serializable request pairing a DeviceInfo with a launch mode string.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class DetachRequest(
    val deviceInfo: DeviceInfo,
    val launchMode: String
)
