/*
 * Supplies AddCardPinInputViewModel objects to Dagger. create wraps a SavedStateHandle provider,
 * and get passes one handle from it to newInstance, which simply invokes the constructor.
 */
package by.peltelin.avid.android.avidreader.features.adding.pin;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCardPinInputViewModel_Factory implements Factory<AddCardPinInputViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public AddCardPinInputViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AddCardPinInputViewModel get() {
    // The provider is queried on every call and no result is kept, so two get calls give two
    // distinct view models.
    return newInstance(savedStateHandleProvider.get());
  }

  public static AddCardPinInputViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AddCardPinInputViewModel_Factory(savedStateHandleProvider);
  }

  public static AddCardPinInputViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new AddCardPinInputViewModel(savedStateHandle);
  }
}
