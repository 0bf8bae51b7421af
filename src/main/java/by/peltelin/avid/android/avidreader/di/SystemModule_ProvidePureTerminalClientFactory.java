/*
 * Assembles a PureTerminalClient from a Context, a CAStorage and a TerminalResource, all of which
 * are held as providers and resolved lazily. The values go in that order to
 * SystemModule.providePureTerminalClient, and a null result is rejected. It takes the same three
 * dependency types as the OneTimeCodeClient factory, so both clients can draw on the same storage
 * and resource providers.
 */
package by.peltelin.avid.android.avidreader.di;

import android.content.Context;

import by.peltelin.avid.android.avidreader.terminal.CAStorage;
import by.peltelin.avid.android.avidreader.terminal.TerminalResource;
import by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvidePureTerminalClientFactory implements Factory<PureTerminalClient> {
  private final Provider<Context> contextProvider;

  private final Provider<CAStorage> caStorageProvider;

  private final Provider<TerminalResource> terminalResourceProvider;

  public SystemModule_ProvidePureTerminalClientFactory(Provider<Context> contextProvider,
      Provider<CAStorage> caStorageProvider, Provider<TerminalResource> terminalResourceProvider) {
    this.contextProvider = contextProvider;
    this.caStorageProvider = caStorageProvider;
    this.terminalResourceProvider = terminalResourceProvider;
  }

  @Override
  public PureTerminalClient get() {
    // All three providers are queried on every get, so a new client is requested from the module
    // each time unless outside scoping caches it.
    return providePureTerminalClient(contextProvider.get(), caStorageProvider.get(), terminalResourceProvider.get());
  }

  public static SystemModule_ProvidePureTerminalClientFactory create(
      Provider<Context> contextProvider, Provider<CAStorage> caStorageProvider,
      Provider<TerminalResource> terminalResourceProvider) {
    return new SystemModule_ProvidePureTerminalClientFactory(contextProvider, caStorageProvider, terminalResourceProvider);
  }

  /**
   * Static path for building the client directly when the three arguments are already at hand.
   */
  public static PureTerminalClient providePureTerminalClient(Context context, CAStorage caStorage,
      TerminalResource terminalResource) {
    return Preconditions.checkNotNullFromProvides(SystemModule.INSTANCE.providePureTerminalClient(context, caStorage, terminalResource));
  }
}
