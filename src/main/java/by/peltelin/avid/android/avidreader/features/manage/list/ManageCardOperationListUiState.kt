/*
 * Holds the operation-list screen state, recording whether the card has been saved; false by
 * default.
 */
package by.peltelin.avid.android.avidreader.features.manage.list

data class ManageCardOperationListUiState(
    val isCardSaved: Boolean = false
)
