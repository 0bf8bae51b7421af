/*
 * Fills the injectable fields of ProxyForegroundService: injectMembers resolves a CertsProvider
 * and a GetProxyConfigUseCase from their providers and assigns them directly to the service's
 * fields. Each static inject method performs one field assignment, so callers holding ready values
 * can use them without providers. Because the fields are written from outside the class, they
 * cannot be private.
 */
package by.peltelin.avid.android.avidreader.proxy;

import by.peltelin.avid.android.avidreader.terminal.CertsProvider;
import by.peltelin.avid.android.avidreader.usecases.proxy.GetProxyConfigUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProxyForegroundService_MembersInjector implements MembersInjector<ProxyForegroundService> {
  private final Provider<CertsProvider> certsProvider;

  private final Provider<GetProxyConfigUseCase> getProxyConfigUseCaseProvider;

  public ProxyForegroundService_MembersInjector(Provider<CertsProvider> certsProvider,
      Provider<GetProxyConfigUseCase> getProxyConfigUseCaseProvider) {
    this.certsProvider = certsProvider;
    this.getProxyConfigUseCaseProvider = getProxyConfigUseCaseProvider;
  }

  public static MembersInjector<ProxyForegroundService> create(
      Provider<CertsProvider> certsProvider,
      Provider<GetProxyConfigUseCase> getProxyConfigUseCaseProvider) {
    return new ProxyForegroundService_MembersInjector(certsProvider, getProxyConfigUseCaseProvider);
  }

  @Override
  public void injectMembers(ProxyForegroundService instance) {
    // The certificate provider is set first. If the second provider throws, the service is left
    // with only certsProvider assigned.
    injectCertsProvider(instance, certsProvider.get());
    injectGetProxyConfigUseCase(instance, getProxyConfigUseCaseProvider.get());
  }

  public static void injectCertsProvider(ProxyForegroundService instance,
      CertsProvider certsProvider) {
    instance.certsProvider = certsProvider;
  }

  public static void injectGetProxyConfigUseCase(ProxyForegroundService instance,
      GetProxyConfigUseCase getProxyConfigUseCase) {
    instance.getProxyConfigUseCase = getProxyConfigUseCase;
  }
}
