/*
 * Builds SettingsCrlUpdatingConfigViewModel instances for Dagger from five providers: four CRL use
 * cases (GetCrlUpdatePeriodInHoursUseCase, SaveCrlUpdatePeriodUseCase,
 * SetCrlUpdateWorkManagerUseCase, UpdateAllCrlsNowUseCase) and a SavedStateHandle. create stores
 * the providers in a new factory. get pulls one value from each provider and hands them to
 * newInstance, which passes them to the ViewModel constructor in the same order.
 */
package by.peltelin.avid.android.avidreader.features.settings.updating;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.usecases.crls.GetCrlUpdatePeriodInHoursUseCase;
import by.peltelin.avid.android.avidreader.usecases.crls.SaveCrlUpdatePeriodUseCase;
import by.peltelin.avid.android.avidreader.usecases.crls.SetCrlUpdateWorkManagerUseCase;
import by.peltelin.avid.android.avidreader.usecases.crls.UpdateAllCrlsNowUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The factory keeps providers rather than instances, so no dependency is resolved until get runs.
 * The fields are final and are set only once, by the constructor.
 */
public final class SettingsCrlUpdatingConfigViewModel_Factory implements Factory<SettingsCrlUpdatingConfigViewModel> {
  private final Provider<GetCrlUpdatePeriodInHoursUseCase> getCrlUpdatePeriodInHoursUseCaseProvider;

  private final Provider<SaveCrlUpdatePeriodUseCase> saveCrlUpdatePeriodUseCaseProvider;

  private final Provider<SetCrlUpdateWorkManagerUseCase> setCrlUpdateWorkManagerUseCaseProvider;

  private final Provider<UpdateAllCrlsNowUseCase> updateAllCrlsNowUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SettingsCrlUpdatingConfigViewModel_Factory(
      Provider<GetCrlUpdatePeriodInHoursUseCase> getCrlUpdatePeriodInHoursUseCaseProvider,
      Provider<SaveCrlUpdatePeriodUseCase> saveCrlUpdatePeriodUseCaseProvider,
      Provider<SetCrlUpdateWorkManagerUseCase> setCrlUpdateWorkManagerUseCaseProvider,
      Provider<UpdateAllCrlsNowUseCase> updateAllCrlsNowUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.getCrlUpdatePeriodInHoursUseCaseProvider = getCrlUpdatePeriodInHoursUseCaseProvider;
    this.saveCrlUpdatePeriodUseCaseProvider = saveCrlUpdatePeriodUseCaseProvider;
    this.setCrlUpdateWorkManagerUseCaseProvider = setCrlUpdateWorkManagerUseCaseProvider;
    this.updateAllCrlsNowUseCaseProvider = updateAllCrlsNowUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SettingsCrlUpdatingConfigViewModel get() {
    // The five providers are queried left to right in the order the constructor declares them. If
    // any provider throws, creation stops before a ViewModel exists, and each successful call
    // yields a new ViewModel.
    return newInstance(getCrlUpdatePeriodInHoursUseCaseProvider.get(), saveCrlUpdatePeriodUseCaseProvider.get(), setCrlUpdateWorkManagerUseCaseProvider.get(), updateAllCrlsNowUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static entry point used in place of the constructor. It returns a new factory on every call,
   * unlike the key factory, which hands out one shared instance.
   */
  public static SettingsCrlUpdatingConfigViewModel_Factory create(
      Provider<GetCrlUpdatePeriodInHoursUseCase> getCrlUpdatePeriodInHoursUseCaseProvider,
      Provider<SaveCrlUpdatePeriodUseCase> saveCrlUpdatePeriodUseCaseProvider,
      Provider<SetCrlUpdateWorkManagerUseCase> setCrlUpdateWorkManagerUseCaseProvider,
      Provider<UpdateAllCrlsNowUseCase> updateAllCrlsNowUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SettingsCrlUpdatingConfigViewModel_Factory(getCrlUpdatePeriodInHoursUseCaseProvider, saveCrlUpdatePeriodUseCaseProvider, setCrlUpdateWorkManagerUseCaseProvider, updateAllCrlsNowUseCaseProvider, savedStateHandleProvider);
  }

  /**
   * Parameters map to the ViewModel constructor by position. All five parameter types differ, so a
   * swapped pair fails to compile rather than wiring the wrong dependency.
   */
  public static SettingsCrlUpdatingConfigViewModel newInstance(
      GetCrlUpdatePeriodInHoursUseCase getCrlUpdatePeriodInHoursUseCase,
      SaveCrlUpdatePeriodUseCase saveCrlUpdatePeriodUseCase,
      SetCrlUpdateWorkManagerUseCase setCrlUpdateWorkManagerUseCase,
      UpdateAllCrlsNowUseCase updateAllCrlsNowUseCase, SavedStateHandle savedStateHandle) {
    return new SettingsCrlUpdatingConfigViewModel(getCrlUpdatePeriodInHoursUseCase, saveCrlUpdatePeriodUseCase, setCrlUpdateWorkManagerUseCase, updateAllCrlsNowUseCase, savedStateHandle);
  }
}
