/*
 * Builds OneTimeCodeMainViewModel instances for Dagger/Hilt from four providers: a
 * SavedStateHandle and three one-time-code use cases. The constructor or the static create()
 * stores the providers. Each get() call resolves all four and passes them to newInstance, the
 * single place the ViewModel constructor is invoked. Only the stored providers are shared, so
 * every get() returns a new ViewModel.
 */
package by.peltelin.avid.android.avidreader.features.onetimecode.main;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.usecases.onetimecode.RetrieveTaskByOneTimeCodeSession;
import by.peltelin.avid.android.avidreader.usecases.onetimecode.StartOneTimeCodeSession;
import by.peltelin.avid.android.avidreader.usecases.onetimecode.WatchForOneTimeCodeTaskResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneTimeCodeMainViewModel_Factory implements Factory<OneTimeCodeMainViewModel> {
  /**
   * Providers are stored instead of resolved values, so nothing is fetched until get(). Whether a
   * provider returns the same object on each call depends on the binding that supplied it.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<StartOneTimeCodeSession> startOneTimeCodeSessionProvider;

  private final Provider<WatchForOneTimeCodeTaskResult> watchForOneTimeCodeTaskResultProvider;

  private final Provider<RetrieveTaskByOneTimeCodeSession> retrieveTaskByOneTimeCodeSessionProvider;

  public OneTimeCodeMainViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StartOneTimeCodeSession> startOneTimeCodeSessionProvider,
      Provider<WatchForOneTimeCodeTaskResult> watchForOneTimeCodeTaskResultProvider,
      Provider<RetrieveTaskByOneTimeCodeSession> retrieveTaskByOneTimeCodeSessionProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.startOneTimeCodeSessionProvider = startOneTimeCodeSessionProvider;
    this.watchForOneTimeCodeTaskResultProvider = watchForOneTimeCodeTaskResultProvider;
    this.retrieveTaskByOneTimeCodeSessionProvider = retrieveTaskByOneTimeCodeSessionProvider;
  }

  /**
   * Java evaluates arguments left to right. The providers are therefore resolved in field order,
   * and one that throws aborts the call before any later provider is touched.
   */
  @Override
  public OneTimeCodeMainViewModel get() {
    return newInstance(savedStateHandleProvider.get(), startOneTimeCodeSessionProvider.get(), watchForOneTimeCodeTaskResultProvider.get(), retrieveTaskByOneTimeCodeSessionProvider.get());
  }

  /**
   * Static counterpart of the constructor. It does no validation, so a null provider only fails
   * later, when get() dereferences it.
   */
  public static OneTimeCodeMainViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StartOneTimeCodeSession> startOneTimeCodeSessionProvider,
      Provider<WatchForOneTimeCodeTaskResult> watchForOneTimeCodeTaskResultProvider,
      Provider<RetrieveTaskByOneTimeCodeSession> retrieveTaskByOneTimeCodeSessionProvider) {
    return new OneTimeCodeMainViewModel_Factory(savedStateHandleProvider, startOneTimeCodeSessionProvider, watchForOneTimeCodeTaskResultProvider, retrieveTaskByOneTimeCodeSessionProvider);
  }

  /**
   * Builds the ViewModel from dependencies the caller already holds, bypassing the providers. The
   * argument order mirrors the ViewModel constructor, and because all four parameter types differ,
   * a misordered call fails to compile instead of silently swapping dependencies.
   */
  public static OneTimeCodeMainViewModel newInstance(SavedStateHandle savedStateHandle,
      StartOneTimeCodeSession startOneTimeCodeSession,
      WatchForOneTimeCodeTaskResult watchForOneTimeCodeTaskResult,
      RetrieveTaskByOneTimeCodeSession retrieveTaskByOneTimeCodeSession) {
    return new OneTimeCodeMainViewModel(savedStateHandle, startOneTimeCodeSession, watchForOneTimeCodeTaskResult, retrieveTaskByOneTimeCodeSession);
  }
}
