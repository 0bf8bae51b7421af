/*
 * Builds a TerminalResource from an Android Context through SystemModule.provideTerminalResource.
 * The result is one of the inputs that the OneTimeCodeClient and PureTerminalClient factories
 * take.
 */
package by.peltelin.avid.android.avidreader.di;

import android.content.Context;

import by.peltelin.avid.android.avidreader.terminal.TerminalResource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvideTerminalResourceFactory implements Factory<TerminalResource> {
  private final Provider<Context> contextProvider;

  public SystemModule_ProvideTerminalResourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TerminalResource get() {
    // Resolves the context on every call, so each get asks the module for a TerminalResource
    // again.
    return provideTerminalResource(contextProvider.get());
  }

  public static SystemModule_ProvideTerminalResourceFactory create(
      Provider<Context> contextProvider) {
    return new SystemModule_ProvideTerminalResourceFactory(contextProvider);
  }

  public static TerminalResource provideTerminalResource(Context context) {
    // A null TerminalResource from the module is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(SystemModule.INSTANCE.provideTerminalResource(context));
  }
}
