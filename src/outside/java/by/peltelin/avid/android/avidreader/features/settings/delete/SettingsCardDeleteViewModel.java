package by.peltelin.avid.android.avidreader.features.settings.delete;

import androidx.lifecycle.ViewModel;

import app.card.flow.CarStoreLoader;

import app.media.Subscription;

/**
 * Holds only the card repository. navigator stays null until it is assigned from outside.
 */
public final class SettingsCardDeleteViewModel extends ViewModel {
    public final CarStoreLoader cardRepository;
    public Subscription navigator;

    public SettingsCardDeleteViewModel(CarStoreLoader cardRepository) {
        this.cardRepository = cardRepository;
    }
}
