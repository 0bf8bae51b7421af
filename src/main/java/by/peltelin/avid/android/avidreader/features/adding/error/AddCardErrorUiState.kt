/*
 * Holds the error page text, with a generic message as default.
 */
package by.peltelin.avid.android.avidreader.features.adding.error

data class AddCardErrorUiState(
    val errorText: String = "Unknown error",
)
