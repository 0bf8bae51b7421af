/*
 * Builds SettingsCardDeleteViewModel objects for Dagger from one provider of
 * DeleteSavedCardUseCase, stored by the constructor or create. Each get call takes a use case from
 * the provider and hands it to newInstance, which calls the view model constructor. Callers that
 * already hold a use case can call newInstance directly.
 */
package by.peltelin.avid.android.avidreader.features.settings.delete;

import by.peltelin.avid.android.avidreader.usecases.card.DeleteSavedCardUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsCardDeleteViewModel_Factory implements Factory<SettingsCardDeleteViewModel> {
  private final Provider<DeleteSavedCardUseCase> deleteSavedCardUseCaseProvider;

  public SettingsCardDeleteViewModel_Factory(
      Provider<DeleteSavedCardUseCase> deleteSavedCardUseCaseProvider) {
    this.deleteSavedCardUseCaseProvider = deleteSavedCardUseCaseProvider;
  }

  /**
   * The provider is queried on every call, so each new view model receives whatever the provider
   * returns at that moment.
   */
  @Override
  public SettingsCardDeleteViewModel get() {
    return newInstance(deleteSavedCardUseCaseProvider.get());
  }

  public static SettingsCardDeleteViewModel_Factory create(
      Provider<DeleteSavedCardUseCase> deleteSavedCardUseCaseProvider) {
    return new SettingsCardDeleteViewModel_Factory(deleteSavedCardUseCaseProvider);
  }

  public static SettingsCardDeleteViewModel newInstance(
      DeleteSavedCardUseCase deleteSavedCardUseCase) {
    return new SettingsCardDeleteViewModel(deleteSavedCardUseCase);
  }
}
