/*
 * Builds ManageCardErrorViewModel objects for Dagger. The constructor, or create(), stores a
 * SavedStateHandle provider. Each get() asks that provider for a handle and passes it to
 * newInstance, which calls the view model constructor. Nothing is cached, so every get() returns a
 * new view model.
 */
package by.peltelin.avid.android.avidreader.features.manage.error;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageCardErrorViewModel_Factory implements Factory<ManageCardErrorViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ManageCardErrorViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ManageCardErrorViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static ManageCardErrorViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ManageCardErrorViewModel_Factory(savedStateHandleProvider);
  }

  /**
   * Static and free of providers, so a handle already in hand can be passed straight to the view
   * model constructor.
   */
  public static ManageCardErrorViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new ManageCardErrorViewModel(savedStateHandle);
  }
}
