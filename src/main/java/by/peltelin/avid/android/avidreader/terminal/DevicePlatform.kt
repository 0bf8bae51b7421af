/*
 * Records the OS, version, APDU length support, biometry, video resolutions and language, and is
 * serialized as the platform field of DeviceInfo.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class DevicePlatform (
    val os: String,
    val version: String,
    val apduExtLength:Boolean,
    val apduMaxLength:Int,
    val biometry:Boolean,
    val videoResolution: List<String>,
    val lang:String,
)
