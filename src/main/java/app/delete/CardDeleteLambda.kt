/*
 * Deletes the saved card, then navigates back only when a navigator exists.
 */
package app.delete

import by.peltelin.avid.android.avidreader.features.settings.delete.SettingsCardDeleteViewModel

suspend fun deleteCard(model: SettingsCardDeleteViewModel) {
    model.deleteSavedCardUseCase()
    model.navigator?.let { it.navigateBack() }
}
