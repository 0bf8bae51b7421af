/*
 * Keeps one card-deletion use case and a navigator field for the delete-card screen. It has no
 * state flow, and nothing here calls the use case.
 */
package by.peltelin.avid.android.avidreader.features.settings.delete;

import androidx.lifecycle.ViewModel;

import by.peltelin.avid.android.avidreader.usecases.card.DeleteSavedCardUseCase;

import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions;

public final class SettingsCardDeleteViewModel extends ViewModel {
    public final DeleteSavedCardUseCase deleteSavedCardUseCase;
    public SettingsNavActions navigator;

    public SettingsCardDeleteViewModel(DeleteSavedCardUseCase deleteSavedCardUseCase) {
        this.deleteSavedCardUseCase = deleteSavedCardUseCase;
    }
}
