/*
 * Holds a status code and optional headers; missing headers decode as null.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class ReturnResponse(

  val statusCode: Int,

  val headers: ReturnResponseHeaders? = null
)
