package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

/**
 * Used for register new terminal.
 */
@Serializable
data class RegisterResponse(
  val apiKey: String,

  val personalAccessToken: String? = null
)
