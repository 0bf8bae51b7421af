/*
 * Screen state whose flag selects the reduced-functions success message.
 */
package by.peltelin.avid.android.avidreader.features.adding.success

data class AddCardSuccessUiState(
    val isLimitedFunctions: Boolean = false,
)
