/*
 * Builds FirstLaunchErrorViewModel objects for Dagger from one dependency, a
 * GetCrlLoadFailedUrlsUseCase. get() takes it from the stored Provider and passes it to the static
 * newInstance, which calls the constructor. create() wraps a given provider in a new factory.
 */
package by.peltelin.avid.android.avidreader.features.firstlaunch.error;

import by.peltelin.avid.android.avidreader.usecases.crls.GetCrlLoadFailedUrlsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirstLaunchErrorViewModel_Factory implements Factory<FirstLaunchErrorViewModel> {
  private final Provider<GetCrlLoadFailedUrlsUseCase> getCrlLoadFailedUrlsUseCaseProvider;

  public FirstLaunchErrorViewModel_Factory(
      Provider<GetCrlLoadFailedUrlsUseCase> getCrlLoadFailedUrlsUseCaseProvider) {
    this.getCrlLoadFailedUrlsUseCaseProvider = getCrlLoadFailedUrlsUseCaseProvider;
  }

  @Override
  public FirstLaunchErrorViewModel get() {
    // The provider is queried on every call, so each view model receives what the binding yields
    // at that time.
    return newInstance(getCrlLoadFailedUrlsUseCaseProvider.get());
  }

  public static FirstLaunchErrorViewModel_Factory create(
      Provider<GetCrlLoadFailedUrlsUseCase> getCrlLoadFailedUrlsUseCaseProvider) {
    return new FirstLaunchErrorViewModel_Factory(getCrlLoadFailedUrlsUseCaseProvider);
  }

  public static FirstLaunchErrorViewModel newInstance(
      GetCrlLoadFailedUrlsUseCase getCrlLoadFailedUrlsUseCase) {
    return new FirstLaunchErrorViewModel(getCrlLoadFailedUrlsUseCase);
  }
}
