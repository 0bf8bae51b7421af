/*
 * Builds FirstLaunchCrlLoadViewModel objects for Dagger from four dependencies, each held in its
 * own Provider field. get() takes a value from every provider and passes them, in constructor
 * order, to the static newInstance, which calls the constructor directly. The static create() is
 * the other way in: it wraps a set of providers in a new factory.
 */
package by.peltelin.avid.android.avidreader.features.firstlaunch.crlload;

import by.peltelin.avid.android.avidreader.usecases.crls.GetTotalCrlCountUseCase;
import by.peltelin.avid.android.avidreader.usecases.crls.LoadedCrlCountFlow;
import by.peltelin.avid.android.avidreader.usecases.crls.TryLoadAllCrlUseCase;
import by.peltelin.avid.android.avidreader.usecases.firstlaunch.SetFirstLaunchCrlLoadFinishedUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirstLaunchCrlLoadViewModel_Factory implements Factory<FirstLaunchCrlLoadViewModel> {
  private final Provider<TryLoadAllCrlUseCase> tryLoadAllCrlUseCaseProvider;

  private final Provider<LoadedCrlCountFlow> loadedCrlCountFlowProvider;

  private final Provider<GetTotalCrlCountUseCase> getTotalCrlCountUseCaseProvider;

  private final Provider<SetFirstLaunchCrlLoadFinishedUseCase> setFirstLaunchCrlLoadFinishedUseCaseProvider;

  /**
   * The providers are only stored here, not resolved, so none of the four dependencies is obtained
   * until get() runs.
   */
  public FirstLaunchCrlLoadViewModel_Factory(
      Provider<TryLoadAllCrlUseCase> tryLoadAllCrlUseCaseProvider,
      Provider<LoadedCrlCountFlow> loadedCrlCountFlowProvider,
      Provider<GetTotalCrlCountUseCase> getTotalCrlCountUseCaseProvider,
      Provider<SetFirstLaunchCrlLoadFinishedUseCase> setFirstLaunchCrlLoadFinishedUseCaseProvider) {
    this.tryLoadAllCrlUseCaseProvider = tryLoadAllCrlUseCaseProvider;
    this.loadedCrlCountFlowProvider = loadedCrlCountFlowProvider;
    this.getTotalCrlCountUseCaseProvider = getTotalCrlCountUseCaseProvider;
    this.setFirstLaunchCrlLoadFinishedUseCaseProvider = setFirstLaunchCrlLoadFinishedUseCaseProvider;
  }

  @Override
  public FirstLaunchCrlLoadViewModel get() {
    // The argument order must follow the view model's constructor. All four providers are queried
    // on each call, so every view model gets what the bindings yield at that moment.
    return newInstance(tryLoadAllCrlUseCaseProvider.get(), loadedCrlCountFlowProvider.get(), getTotalCrlCountUseCaseProvider.get(), setFirstLaunchCrlLoadFinishedUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor: it stores the given providers without calling any of
   * them.
   */
  public static FirstLaunchCrlLoadViewModel_Factory create(
      Provider<TryLoadAllCrlUseCase> tryLoadAllCrlUseCaseProvider,
      Provider<LoadedCrlCountFlow> loadedCrlCountFlowProvider,
      Provider<GetTotalCrlCountUseCase> getTotalCrlCountUseCaseProvider,
      Provider<SetFirstLaunchCrlLoadFinishedUseCase> setFirstLaunchCrlLoadFinishedUseCaseProvider) {
    return new FirstLaunchCrlLoadViewModel_Factory(tryLoadAllCrlUseCaseProvider, loadedCrlCountFlowProvider, getTotalCrlCountUseCaseProvider, setFirstLaunchCrlLoadFinishedUseCaseProvider);
  }

  /**
   * Lets a caller build the view model from dependencies that are already resolved, without going
   * through any Provider.
   */
  public static FirstLaunchCrlLoadViewModel newInstance(TryLoadAllCrlUseCase tryLoadAllCrlUseCase,
      LoadedCrlCountFlow loadedCrlCountFlow, GetTotalCrlCountUseCase getTotalCrlCountUseCase,
      SetFirstLaunchCrlLoadFinishedUseCase setFirstLaunchCrlLoadFinishedUseCase) {
    return new FirstLaunchCrlLoadViewModel(tryLoadAllCrlUseCase, loadedCrlCountFlow, getTotalCrlCountUseCase, setFirstLaunchCrlLoadFinishedUseCase);
  }
}
