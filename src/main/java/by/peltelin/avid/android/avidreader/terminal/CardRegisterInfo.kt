/*
 * Serializable record pairing a DeviceInfo with an IdcardStatement.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class CardRegisterInfo(
    val deviceInfo: DeviceInfo,
    val idcardStatement: IdcardStatement,
)
