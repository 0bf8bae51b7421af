/*
 * Assembles a OneTimeCodeClient from three dependencies: a Context, a CAStorage and a
 * TerminalResource. Each is held as a provider and resolved only when get runs. The resolved
 * values are passed in that fixed order to SystemModule.provideOneTimeCodeClient, and a null
 * result is rejected. The TerminalResource provider can be the TerminalResource factory in this
 * package, which itself needs only a Context.
 */
package by.peltelin.avid.android.avidreader.di;

import android.content.Context;

import by.peltelin.avid.android.avidreader.terminal.CAStorage;
import by.peltelin.avid.android.avidreader.terminal.TerminalResource;
import by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvideOneTimeCodeClientFactory implements Factory<OneTimeCodeClient> {
  private final Provider<Context> contextProvider;

  private final Provider<CAStorage> caStorageProvider;

  private final Provider<TerminalResource> terminalResourceProvider;

  public SystemModule_ProvideOneTimeCodeClientFactory(Provider<Context> contextProvider,
      Provider<CAStorage> caStorageProvider, Provider<TerminalResource> terminalResourceProvider) {
    this.contextProvider = contextProvider;
    this.caStorageProvider = caStorageProvider;
    this.terminalResourceProvider = terminalResourceProvider;
  }

  @Override
  public OneTimeCodeClient get() {
    // Each call to get pulls a value from all three providers before building, so the client's
    // lifetime follows whatever scoping those providers apply.
    return provideOneTimeCodeClient(contextProvider.get(), caStorageProvider.get(), terminalResourceProvider.get());
  }

  public static SystemModule_ProvideOneTimeCodeClientFactory create(
      Provider<Context> contextProvider, Provider<CAStorage> caStorageProvider,
      Provider<TerminalResource> terminalResourceProvider) {
    return new SystemModule_ProvideOneTimeCodeClientFactory(contextProvider, caStorageProvider, terminalResourceProvider);
  }

  /**
   * Static entry point for callers that already hold the three dependencies and need no factory
   * instance.
   */
  public static OneTimeCodeClient provideOneTimeCodeClient(Context context, CAStorage caStorage,
      TerminalResource terminalResource) {
    return Preconditions.checkNotNullFromProvides(SystemModule.INSTANCE.provideOneTimeCodeClient(context, caStorage, terminalResource));
  }
}
