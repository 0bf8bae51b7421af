/*
 * Builds ManageCardPinInputViewModel objects for Dagger. A SavedStateHandle provider is stored
 * once, at construction. On each get() the provider is asked for a handle, and newInstance hands
 * it to the view model constructor. No view model is reused between calls.
 */
package by.peltelin.avid.android.avidreader.features.manage.pin;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageCardPinInputViewModel_Factory implements Factory<ManageCardPinInputViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ManageCardPinInputViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ManageCardPinInputViewModel get() {
    // The provider is read on every call, so each new view model gets whatever handle the binding
    // supplies at that moment.
    return newInstance(savedStateHandleProvider.get());
  }

  public static ManageCardPinInputViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ManageCardPinInputViewModel_Factory(savedStateHandleProvider);
  }

  public static ManageCardPinInputViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new ManageCardPinInputViewModel(savedStateHandle);
  }
}
