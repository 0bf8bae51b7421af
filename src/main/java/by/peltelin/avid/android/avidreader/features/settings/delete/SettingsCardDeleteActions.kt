package by.peltelin.avid.android.avidreader.features.settings.delete

import androidx.lifecycle.viewModelScope
import app.delete.deleteCard
import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions
import kotlinx.coroutines.launch

/* What the card deletion screen asks of SettingsCardDeleteViewModel. */

fun SettingsCardDeleteViewModel.setNavActions(navActions: SettingsNavActions) {
    navigator = navActions
}

/** Deletes the stored card, then goes back. */
fun SettingsCardDeleteViewModel.handleConfirmClearAllCards() {
    viewModelScope.launch { deleteCard(this@handleConfirmClearAllCards) }
}

fun SettingsCardDeleteViewModel.handleCancel() {
    navigator?.navigateBack()
}
