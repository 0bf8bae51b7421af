/*
 * Holds the error page's message, which is "Unknown error" unless a specific text is supplied.
 */
package by.peltelin.avid.android.avidreader.features.manage.error

data class ManageCardErrorUiState(
    val errorText: String = "Unknown error"
)
