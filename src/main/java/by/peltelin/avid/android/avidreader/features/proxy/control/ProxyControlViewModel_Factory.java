/*
 * Builds ProxyControlViewModel instances for Dagger/Hilt from five providers: a SavedStateHandle,
 * start and stop proxy-service use cases, GoToDeepLink and GetProxyServiceStatus. Each get()
 * resolves every provider and forwards the results to newInstance, which calls the ViewModel
 * constructor. The factory keeps no state besides the providers, so every get() returns a new
 * ViewModel.
 */
package by.peltelin.avid.android.avidreader.features.proxy.control;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.usecases.app.GoToDeepLink;
import by.peltelin.avid.android.avidreader.usecases.proxy.GetProxyServiceStatus;
import by.peltelin.avid.android.avidreader.usecases.proxy.StartProxyService;
import by.peltelin.avid.android.avidreader.usecases.proxy.StopProxyService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProxyControlViewModel_Factory implements Factory<ProxyControlViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<StartProxyService> startProxyServiceUseCaseProvider;

  private final Provider<StopProxyService> stopProxyServiceUseCaseProvider;

  private final Provider<GoToDeepLink> goToDeepLinkProvider;

  /**
   * The field name ends in FlowProvider, but it supplies a GetProxyServiceStatus instance and is
   * passed as the last constructor argument.
   */
  private final Provider<GetProxyServiceStatus> getProxyServiceStatusFlowProvider;

  public ProxyControlViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StartProxyService> startProxyServiceUseCaseProvider,
      Provider<StopProxyService> stopProxyServiceUseCaseProvider,
      Provider<GoToDeepLink> goToDeepLinkProvider,
      Provider<GetProxyServiceStatus> getProxyServiceStatusFlowProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.startProxyServiceUseCaseProvider = startProxyServiceUseCaseProvider;
    this.stopProxyServiceUseCaseProvider = stopProxyServiceUseCaseProvider;
    this.goToDeepLinkProvider = goToDeepLinkProvider;
    this.getProxyServiceStatusFlowProvider = getProxyServiceStatusFlowProvider;
  }

  /**
   * The five providers are resolved left to right in argument order. A provider that throws leaves
   * the later ones unresolved and produces no ViewModel.
   */
  @Override
  public ProxyControlViewModel get() {
    return newInstance(savedStateHandleProvider.get(), startProxyServiceUseCaseProvider.get(), stopProxyServiceUseCaseProvider.get(), goToDeepLinkProvider.get(), getProxyServiceStatusFlowProvider.get());
  }

  /**
   * Static counterpart of the constructor. Providers are not checked here, so a null one surfaces
   * only when get() runs.
   */
  public static ProxyControlViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StartProxyService> startProxyServiceUseCaseProvider,
      Provider<StopProxyService> stopProxyServiceUseCaseProvider,
      Provider<GoToDeepLink> goToDeepLinkProvider,
      Provider<GetProxyServiceStatus> getProxyServiceStatusFlowProvider) {
    return new ProxyControlViewModel_Factory(savedStateHandleProvider, startProxyServiceUseCaseProvider, stopProxyServiceUseCaseProvider, goToDeepLinkProvider, getProxyServiceStatusFlowProvider);
  }

  /**
   * Creates the ViewModel directly from ready-made dependencies, for example in tests. The five
   * parameter types are all distinct, so reordering the arguments against the ViewModel
   * constructor is caught at compile time.
   */
  public static ProxyControlViewModel newInstance(SavedStateHandle savedStateHandle,
      StartProxyService startProxyServiceUseCase, StopProxyService stopProxyServiceUseCase,
      GoToDeepLink goToDeepLink, GetProxyServiceStatus getProxyServiceStatusFlow) {
    return new ProxyControlViewModel(savedStateHandle, startProxyServiceUseCase, stopProxyServiceUseCase, goToDeepLink, getProxyServiceStatusFlow);
  }
}
