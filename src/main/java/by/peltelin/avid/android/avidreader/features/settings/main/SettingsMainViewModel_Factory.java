/*
 * Builds SettingsMainViewModel instances from twelve dependency providers. They cover use cases
 * for the stored card, loading and clearing both encoded PINs, hint display settings, and the PIN1
 * caching switch and validity period, plus a SavedStateHandle. The constructor or create stores
 * the providers, and get takes one value from each and hands all twelve to newInstance, which
 * calls the view model constructor. newInstance also serves callers that already hold the
 * dependencies and want no providers.
 */
package by.peltelin.avid.android.avidreader.features.settings.main;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.usecases.card.ClearPin1FromPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.ClearPin2FromPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard;
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin1EncodedOrNull;
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin2EncodedOrNull;
import by.peltelin.avid.android.avidreader.usecases.hint.GetHintDisplaySettings;
import by.peltelin.avid.android.avidreader.usecases.hint.SaveHintDisplaySettings;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1CacheValidityPeriod;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1CachingEnabled;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.SetPin1CacheValidityPeriod;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.SetPin1CachingEnabled;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsMainViewModel_Factory implements Factory<SettingsMainViewModel> {
  /**
   * Provides the card lookup use case. Like every provider field here, it is read only inside get.
   */
  private final Provider<GetCurrentStoredCard> getCurrentStoredCardProvider;

  /**
   * The PIN1 and PIN2 loaders, and the two clearing use cases after them, are distinct types, each
   * with its own provider and its own constructor slot.
   */
  private final Provider<LoadPin1EncodedOrNull> loadPin1EncodedOrNullProvider;

  private final Provider<LoadPin2EncodedOrNull> loadPin2EncodedOrNullProvider;

  /**
   * get resolves these two clearing providers after both loaders, matching the constructor's
   * parameter order.
   */
  private final Provider<ClearPin1FromPrivateStorage> clearPin1FromPrivateStorageProvider;

  private final Provider<ClearPin2FromPrivateStorage> clearPin2FromPrivateStorageProvider;

  private final Provider<SaveHintDisplaySettings> saveHintDisplaySettingsProvider;

  private final Provider<GetHintDisplaySettings> getHintDisplaySettingsProvider;

  /**
   * The PIN1 caching switch and its validity period each come as a getter and setter pair, and get
   * resolves all four in a row.
   */
  private final Provider<GetPin1CachingEnabled> getPin1CachingEnabledProvider;

  private final Provider<SetPin1CachingEnabled> setPin1CachingEnabledProvider;

  private final Provider<GetPin1CacheValidityPeriod> getPin1CacheValidityPeriodProvider;

  private final Provider<SetPin1CacheValidityPeriod> setPin1CacheValidityPeriodProvider;

  /**
   * Supplies the SavedStateHandle, the last constructor argument. Like the rest, its value is
   * taken anew on each get call.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Stores all twelve providers without calling any of them, so no use case is built until get
   * runs.
   */
  public SettingsMainViewModel_Factory(
      Provider<GetCurrentStoredCard> getCurrentStoredCardProvider,
      Provider<LoadPin1EncodedOrNull> loadPin1EncodedOrNullProvider,
      Provider<LoadPin2EncodedOrNull> loadPin2EncodedOrNullProvider,
      Provider<ClearPin1FromPrivateStorage> clearPin1FromPrivateStorageProvider,
      Provider<ClearPin2FromPrivateStorage> clearPin2FromPrivateStorageProvider,
      Provider<SaveHintDisplaySettings> saveHintDisplaySettingsProvider,
      Provider<GetHintDisplaySettings> getHintDisplaySettingsProvider,
      Provider<GetPin1CachingEnabled> getPin1CachingEnabledProvider,
      Provider<SetPin1CachingEnabled> setPin1CachingEnabledProvider,
      Provider<GetPin1CacheValidityPeriod> getPin1CacheValidityPeriodProvider,
      Provider<SetPin1CacheValidityPeriod> setPin1CacheValidityPeriodProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.getCurrentStoredCardProvider = getCurrentStoredCardProvider;
    this.loadPin1EncodedOrNullProvider = loadPin1EncodedOrNullProvider;
    this.loadPin2EncodedOrNullProvider = loadPin2EncodedOrNullProvider;
    this.clearPin1FromPrivateStorageProvider = clearPin1FromPrivateStorageProvider;
    this.clearPin2FromPrivateStorageProvider = clearPin2FromPrivateStorageProvider;
    this.saveHintDisplaySettingsProvider = saveHintDisplaySettingsProvider;
    this.getHintDisplaySettingsProvider = getHintDisplaySettingsProvider;
    this.getPin1CachingEnabledProvider = getPin1CachingEnabledProvider;
    this.setPin1CachingEnabledProvider = setPin1CachingEnabledProvider;
    this.getPin1CacheValidityPeriodProvider = getPin1CacheValidityPeriodProvider;
    this.setPin1CacheValidityPeriodProvider = setPin1CacheValidityPeriodProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SettingsMainViewModel get() {
    // Resolves the providers left to right in parameter order and returns a new view model each
    // time. A provider that throws stops the call before any view model exists.
    return newInstance(getCurrentStoredCardProvider.get(), loadPin1EncodedOrNullProvider.get(), loadPin2EncodedOrNullProvider.get(), clearPin1FromPrivateStorageProvider.get(), clearPin2FromPrivateStorageProvider.get(), saveHintDisplaySettingsProvider.get(), getHintDisplaySettingsProvider.get(), getPin1CachingEnabledProvider.get(), setPin1CachingEnabledProvider.get(), getPin1CacheValidityPeriodProvider.get(), setPin1CacheValidityPeriodProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * A static entry point equivalent to the constructor. It adds no caching, so each call yields a
   * separate factory.
   */
  public static SettingsMainViewModel_Factory create(
      Provider<GetCurrentStoredCard> getCurrentStoredCardProvider,
      Provider<LoadPin1EncodedOrNull> loadPin1EncodedOrNullProvider,
      Provider<LoadPin2EncodedOrNull> loadPin2EncodedOrNullProvider,
      Provider<ClearPin1FromPrivateStorage> clearPin1FromPrivateStorageProvider,
      Provider<ClearPin2FromPrivateStorage> clearPin2FromPrivateStorageProvider,
      Provider<SaveHintDisplaySettings> saveHintDisplaySettingsProvider,
      Provider<GetHintDisplaySettings> getHintDisplaySettingsProvider,
      Provider<GetPin1CachingEnabled> getPin1CachingEnabledProvider,
      Provider<SetPin1CachingEnabled> setPin1CachingEnabledProvider,
      Provider<GetPin1CacheValidityPeriod> getPin1CacheValidityPeriodProvider,
      Provider<SetPin1CacheValidityPeriod> setPin1CacheValidityPeriodProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SettingsMainViewModel_Factory(getCurrentStoredCardProvider, loadPin1EncodedOrNullProvider, loadPin2EncodedOrNullProvider, clearPin1FromPrivateStorageProvider, clearPin2FromPrivateStorageProvider, saveHintDisplaySettingsProvider, getHintDisplaySettingsProvider, getPin1CachingEnabledProvider, setPin1CachingEnabledProvider, getPin1CacheValidityPeriodProvider, setPin1CacheValidityPeriodProvider, savedStateHandleProvider);
  }

  /**
   * Passes its arguments straight to the constructor in the declared order and adds no checks, so
   * a null dependency reaches the view model exactly as given.
   */
  public static SettingsMainViewModel newInstance(GetCurrentStoredCard getCurrentStoredCard,
      LoadPin1EncodedOrNull loadPin1EncodedOrNull, LoadPin2EncodedOrNull loadPin2EncodedOrNull,
      ClearPin1FromPrivateStorage clearPin1FromPrivateStorage,
      ClearPin2FromPrivateStorage clearPin2FromPrivateStorage,
      SaveHintDisplaySettings saveHintDisplaySettings,
      GetHintDisplaySettings getHintDisplaySettings, GetPin1CachingEnabled getPin1CachingEnabled,
      SetPin1CachingEnabled setPin1CachingEnabled,
      GetPin1CacheValidityPeriod getPin1CacheValidityPeriod,
      SetPin1CacheValidityPeriod setPin1CacheValidityPeriod, SavedStateHandle savedStateHandle) {
    return new SettingsMainViewModel(getCurrentStoredCard, loadPin1EncodedOrNull, loadPin2EncodedOrNull, clearPin1FromPrivateStorage, clearPin2FromPrivateStorage, saveHintDisplaySettings, getHintDisplaySettings, getPin1CachingEnabled, setPin1CachingEnabled, getPin1CacheValidityPeriod, setPin1CacheValidityPeriod, savedStateHandle);
  }
}
