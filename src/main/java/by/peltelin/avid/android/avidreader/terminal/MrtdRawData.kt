/*
 * Groups the EF_COM, EF_SOD and data-group contents as strings in one serializable value.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

/**
 * None of the eleven fields has a default, so decoding needs every one of them.
 */
@Serializable
data class MrtdRawData(
    val EF_COM : String,
    val EF_SOD : String,
    val DG1: String,
    val DG2: String,
    val DG5: String,
    val DG7: String,
    val DG11 : String,
    val DG12 : String,
    val DG13 : String,
    val DG14 : String,
    val DG15 : String
)
