/*
 * Supplies AddCardErrorViewModel objects to Dagger: create wraps a SavedStateHandle provider, and
 * get turns one handle from it into a view model through newInstance, which only calls the
 * constructor.
 */
package by.peltelin.avid.android.avidreader.features.adding.error;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCardErrorViewModel_Factory implements Factory<AddCardErrorViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public AddCardErrorViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AddCardErrorViewModel get() {
    // Nothing is cached here, so each call asks the provider again and constructs a new view
    // model.
    return newInstance(savedStateHandleProvider.get());
  }

  public static AddCardErrorViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AddCardErrorViewModel_Factory(savedStateHandleProvider);
  }

  public static AddCardErrorViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new AddCardErrorViewModel(savedStateHandle);
  }
}
