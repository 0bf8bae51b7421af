/*
 * Wraps one DeviceInfo in a kotlinx-serializable object; DeviceInfo needs a serializer too.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class PushChannelRequest(
    val deviceInfo: DeviceInfo
)
