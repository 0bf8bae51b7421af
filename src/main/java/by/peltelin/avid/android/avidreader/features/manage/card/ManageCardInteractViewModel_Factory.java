/*
 * Builds ManageCardInteractViewModel objects for a Dagger object graph from thirteen providers.
 * The dependencies cover Android resources, a card controller, a PIN action use case, error
 * localization, PIN storage checks and clears, a PIN cache clear, the stored card, audit log
 * reading and holding, and a SavedStateHandle. The constructor and create only store the
 * providers. get resolves every provider and hands the values to newInstance, which calls the view
 * model constructor. Between calls the factory keeps nothing except the providers themselves.
 */
package by.peltelin.avid.android.avidreader.features.manage.card;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController;
import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage;
import by.peltelin.avid.android.avidreader.usecases.audit.AuditLogHolder;
import by.peltelin.avid.android.avidreader.usecases.audit.ReadAuditLogFromCard;
import by.peltelin.avid.android.avidreader.usecases.card.ClearPin1FromPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.ClearPin2FromPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard;
import by.peltelin.avid.android.avidreader.usecases.card.IsPin1InPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.IsPin2InPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.manage.ManagePinActionUseCase;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.ClearPin1CacheForCard;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementing Dagger's Factory lets the graph use this class as a Provider of
 * ManageCardInteractViewModel, and its get returns a new object on each call.
 */
public final class ManageCardInteractViewModel_Factory implements Factory<ManageCardInteractViewModel> {
  /**
   * Each field holds a provider rather than a value, so nothing is resolved until get runs. All
   * thirteen are final and set once in the constructor.
   */
  private final Provider<Resources> resProvider;

  private final Provider<PureCardController> pureCardControllerProvider;

  private final Provider<ManagePinActionUseCase> managePinActionUseCaseProvider;

  private final Provider<LocalizeErrorMessage> localizeErrorMessageProvider;

  private final Provider<ClearPin1CacheForCard> clearPin1CacheForCardProvider;

  private final Provider<ClearPin1FromPrivateStorage> clearPin1FromPrivateStorageProvider;

  private final Provider<ClearPin2FromPrivateStorage> clearPin2FromPrivateStorageProvider;

  private final Provider<IsPin1InPrivateStorage> isPin1InPrivateStorageProvider;

  private final Provider<IsPin2InPrivateStorage> isPin2InPrivateStorageProvider;

  private final Provider<GetCurrentStoredCard> getCurrentStoredCardProvider;

  private final Provider<ReadAuditLogFromCard> readAuditLogFromCardProvider;

  private final Provider<AuditLogHolder> auditLogHolderProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Parameters keep one fixed order across this constructor, create, the get call and newInstance.
   * To add or remove a dependency, change the fields and all four of these together, keeping each
   * argument in the same position.
   */
  public ManageCardInteractViewModel_Factory(Provider<Resources> resProvider,
      Provider<PureCardController> pureCardControllerProvider,
      Provider<ManagePinActionUseCase> managePinActionUseCaseProvider,
      Provider<LocalizeErrorMessage> localizeErrorMessageProvider,
      Provider<ClearPin1CacheForCard> clearPin1CacheForCardProvider,
      Provider<ClearPin1FromPrivateStorage> clearPin1FromPrivateStorageProvider,
      Provider<ClearPin2FromPrivateStorage> clearPin2FromPrivateStorageProvider,
      Provider<IsPin1InPrivateStorage> isPin1InPrivateStorageProvider,
      Provider<IsPin2InPrivateStorage> isPin2InPrivateStorageProvider,
      Provider<GetCurrentStoredCard> getCurrentStoredCardProvider,
      Provider<ReadAuditLogFromCard> readAuditLogFromCardProvider,
      Provider<AuditLogHolder> auditLogHolderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // These assignments only copy references. A null provider is not rejected here and would fail
    // only when get calls it.
    this.resProvider = resProvider;
    this.pureCardControllerProvider = pureCardControllerProvider;
    this.managePinActionUseCaseProvider = managePinActionUseCaseProvider;
    this.localizeErrorMessageProvider = localizeErrorMessageProvider;
    this.clearPin1CacheForCardProvider = clearPin1CacheForCardProvider;
    this.clearPin1FromPrivateStorageProvider = clearPin1FromPrivateStorageProvider;
    this.clearPin2FromPrivateStorageProvider = clearPin2FromPrivateStorageProvider;
    this.isPin1InPrivateStorageProvider = isPin1InPrivateStorageProvider;
    this.isPin2InPrivateStorageProvider = isPin2InPrivateStorageProvider;
    this.getCurrentStoredCardProvider = getCurrentStoredCardProvider;
    this.readAuditLogFromCardProvider = readAuditLogFromCardProvider;
    this.auditLogHolderProvider = auditLogHolderProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ManageCardInteractViewModel get() {
    // Calls get on all thirteen providers left to right in constructor order, then builds one new
    // view model. Two calls give two view model objects, but whether their dependencies are shared
    // depends on how each provider is bound.
    return newInstance(resProvider.get(), pureCardControllerProvider.get(), managePinActionUseCaseProvider.get(), localizeErrorMessageProvider.get(), clearPin1CacheForCardProvider.get(), clearPin1FromPrivateStorageProvider.get(), clearPin2FromPrivateStorageProvider.get(), isPin1InPrivateStorageProvider.get(), isPin2InPrivateStorageProvider.get(), getCurrentStoredCardProvider.get(), readAuditLogFromCardProvider.get(), auditLogHolderProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Returns a new factory around the given providers and resolves nothing itself, so no dependency
   * is created until get is called on the returned factory.
   */
  public static ManageCardInteractViewModel_Factory create(Provider<Resources> resProvider,
      Provider<PureCardController> pureCardControllerProvider,
      Provider<ManagePinActionUseCase> managePinActionUseCaseProvider,
      Provider<LocalizeErrorMessage> localizeErrorMessageProvider,
      Provider<ClearPin1CacheForCard> clearPin1CacheForCardProvider,
      Provider<ClearPin1FromPrivateStorage> clearPin1FromPrivateStorageProvider,
      Provider<ClearPin2FromPrivateStorage> clearPin2FromPrivateStorageProvider,
      Provider<IsPin1InPrivateStorage> isPin1InPrivateStorageProvider,
      Provider<IsPin2InPrivateStorage> isPin2InPrivateStorageProvider,
      Provider<GetCurrentStoredCard> getCurrentStoredCardProvider,
      Provider<ReadAuditLogFromCard> readAuditLogFromCardProvider,
      Provider<AuditLogHolder> auditLogHolderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ManageCardInteractViewModel_Factory(resProvider, pureCardControllerProvider, managePinActionUseCaseProvider, localizeErrorMessageProvider, clearPin1CacheForCardProvider, clearPin1FromPrivateStorageProvider, clearPin2FromPrivateStorageProvider, isPin1InPrivateStorageProvider, isPin2InPrivateStorageProvider, getCurrentStoredCardProvider, readAuditLogFromCardProvider, auditLogHolderProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model from values that are already resolved, without going through any
   * provider. Argument order mirrors the ManageCardInteractViewModel constructor: res comes first
   * and savedStateHandle last, which is the same order get resolves them in.
   */
  public static ManageCardInteractViewModel newInstance(Resources res,
      PureCardController pureCardController, ManagePinActionUseCase managePinActionUseCase,
      LocalizeErrorMessage localizeErrorMessage, ClearPin1CacheForCard clearPin1CacheForCard,
      ClearPin1FromPrivateStorage clearPin1FromPrivateStorage,
      ClearPin2FromPrivateStorage clearPin2FromPrivateStorage,
      IsPin1InPrivateStorage isPin1InPrivateStorage, IsPin2InPrivateStorage isPin2InPrivateStorage,
      GetCurrentStoredCard getCurrentStoredCard, ReadAuditLogFromCard readAuditLogFromCard,
      AuditLogHolder auditLogHolder, SavedStateHandle savedStateHandle) {
    return new ManageCardInteractViewModel(res, pureCardController, managePinActionUseCase, localizeErrorMessage, clearPin1CacheForCard, clearPin1FromPrivateStorage, clearPin2FromPrivateStorage, isPin1InPrivateStorage, isPin2InPrivateStorage, getCurrentStoredCard, readAuditLogFromCard, auditLogHolder, savedStateHandle);
  }
}
