/*
 * Supplies AddCardSuccessViewModel objects to Dagger from two providers: one for the
 * IsCurrentStoredCardBelongToUnderageUser use case and one for a SavedStateHandle. create keeps
 * both providers. get draws one value from each, and newInstance passes them to the constructor in
 * that order.
 */
package by.peltelin.avid.android.avidreader.features.adding.success;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.usecases.card.IsCurrentStoredCardBelongToUnderageUser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCardSuccessViewModel_Factory implements Factory<AddCardSuccessViewModel> {
  private final Provider<IsCurrentStoredCardBelongToUnderageUser> isCurrentStoredCardBelongToUnderageUserProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public AddCardSuccessViewModel_Factory(
      Provider<IsCurrentStoredCardBelongToUnderageUser> isCurrentStoredCardBelongToUnderageUserProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.isCurrentStoredCardBelongToUnderageUserProvider = isCurrentStoredCardBelongToUnderageUserProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AddCardSuccessViewModel get() {
    // Both providers are asked anew on each call, the use case first. The factory holds only
    // providers and never keeps a view model it has built.
    return newInstance(isCurrentStoredCardBelongToUnderageUserProvider.get(), savedStateHandleProvider.get());
  }

  public static AddCardSuccessViewModel_Factory create(
      Provider<IsCurrentStoredCardBelongToUnderageUser> isCurrentStoredCardBelongToUnderageUserProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AddCardSuccessViewModel_Factory(isCurrentStoredCardBelongToUnderageUserProvider, savedStateHandleProvider);
  }

  /**
   * This method is static, so callers that already have both dependencies can build the view model
   * without creating a factory.
   */
  public static AddCardSuccessViewModel newInstance(
      IsCurrentStoredCardBelongToUnderageUser isCurrentStoredCardBelongToUnderageUser,
      SavedStateHandle savedStateHandle) {
    return new AddCardSuccessViewModel(isCurrentStoredCardBelongToUnderageUser, savedStateHandle);
  }
}
