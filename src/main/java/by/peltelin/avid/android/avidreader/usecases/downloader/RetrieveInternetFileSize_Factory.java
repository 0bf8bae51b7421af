/*
 * Creates RetrieveInternetFileSize use cases for Dagger, injecting a CoroutineDispatcher obtained
 * from a Provider; unlike the FileDownloader-based factories alongside it, its only dependency is
 * the dispatcher.
 */
package by.peltelin.avid.android.avidreader.usecases.downloader;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RetrieveInternetFileSize_Factory implements Factory<RetrieveInternetFileSize> {
  private final javax.inject.Provider<CoroutineDispatcher> dispatcherProvider;

  public RetrieveInternetFileSize_Factory(
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RetrieveInternetFileSize get() {
    // A new use case is constructed on every call, receiving whatever dispatcher the provider
    // yields at that moment.
    return newInstance(dispatcherProvider.get());
  }

  public static RetrieveInternetFileSize_Factory create(
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RetrieveInternetFileSize_Factory(dispatcherProvider);
  }

  public static RetrieveInternetFileSize newInstance(CoroutineDispatcher dispatcher) {
    return new RetrieveInternetFileSize(dispatcher);
  }
}
