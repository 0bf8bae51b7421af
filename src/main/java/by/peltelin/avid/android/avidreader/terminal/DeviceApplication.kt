/*
 * Serializable record of an application's identifying strings, with extra details carried in a
 * nullable nested DeviceAppInfo.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class DeviceApplication (
    val id: String,
    val name: String,
    val version: String,
    val lang: String,
    val info: DeviceAppInfo?
)
