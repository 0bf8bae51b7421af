/*
 * Holds the text for the auth error page, which falls back to a generic message.
 */
package by.peltelin.avid.android.avidreader.features.auth.error

data class AuthErrorUiState(
    val errorText: String = "Unknown error",
)
