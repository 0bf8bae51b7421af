/*
 * Creates AddCardCardInteractViewModel instances by resolving five dependencies from providers:
 * Resources, a PureCardController, a DiscoverAndSaveCardUseCase, a LocalizeErrorMessage and a
 * SavedStateHandle. Those values are passed straight to the view model constructor. Nothing is
 * cached, so every get builds a new view model with freshly resolved arguments. The controller it
 * receives can come from the SystemModule controller factory, which in turn pulls a Context and an
 * IdCardEngine.
 */
package by.peltelin.avid.android.avidreader.features.adding.card;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController;
import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage;
import by.peltelin.avid.android.avidreader.usecases.card.DiscoverAndSaveCardUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCardCardInteractViewModel_Factory implements Factory<AddCardCardInteractViewModel> {
  private final Provider<Resources> resProvider;

  private final Provider<PureCardController> pureCardControllerProvider;

  private final Provider<DiscoverAndSaveCardUseCase> discoverAndSaveCardUseCaseProvider;

  private final Provider<LocalizeErrorMessage> localizeErrorMessageProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public AddCardCardInteractViewModel_Factory(Provider<Resources> resProvider,
      Provider<PureCardController> pureCardControllerProvider,
      Provider<DiscoverAndSaveCardUseCase> discoverAndSaveCardUseCaseProvider,
      Provider<LocalizeErrorMessage> localizeErrorMessageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.resProvider = resProvider;
    this.pureCardControllerProvider = pureCardControllerProvider;
    this.discoverAndSaveCardUseCaseProvider = discoverAndSaveCardUseCaseProvider;
    this.localizeErrorMessageProvider = localizeErrorMessageProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AddCardCardInteractViewModel get() {
    // Providers are resolved left to right in constructor order: resources, controller, use case,
    // localizer, then saved state. Reordering the arguments here would have to match the
    // constructor signature.
    return newInstance(resProvider.get(), pureCardControllerProvider.get(), discoverAndSaveCardUseCaseProvider.get(), localizeErrorMessageProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * create only stores the providers, and no dependency is resolved until get is called.
   */
  public static AddCardCardInteractViewModel_Factory create(Provider<Resources> resProvider,
      Provider<PureCardController> pureCardControllerProvider,
      Provider<DiscoverAndSaveCardUseCase> discoverAndSaveCardUseCaseProvider,
      Provider<LocalizeErrorMessage> localizeErrorMessageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AddCardCardInteractViewModel_Factory(resProvider, pureCardControllerProvider, discoverAndSaveCardUseCaseProvider, localizeErrorMessageProvider, savedStateHandleProvider);
  }

  /**
   * Calls the constructor directly. Unlike the SystemModule factories, no null check wraps the
   * result, since a constructor cannot return null.
   */
  public static AddCardCardInteractViewModel newInstance(Resources res,
      PureCardController pureCardController,
      DiscoverAndSaveCardUseCase discoverAndSaveCardUseCase,
      LocalizeErrorMessage localizeErrorMessage, SavedStateHandle savedStateHandle) {
    return new AddCardCardInteractViewModel(res, pureCardController, discoverAndSaveCardUseCase, localizeErrorMessage, savedStateHandle);
  }
}
