/*
 * Holds the error message the sign error screen shows, with a fallback text.
 */
package by.peltelin.avid.android.avidreader.features.sign.error

data class SignErrorUiState(
    val errorText: String = "Unknown error",
)
