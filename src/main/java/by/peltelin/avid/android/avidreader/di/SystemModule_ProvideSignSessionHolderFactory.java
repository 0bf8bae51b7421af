/*
 * Supplies a SignSessionHolder built from an Android Context via
 * SystemModule.provideSignSessionHolder. The context is resolved only when get is called.
 */
package by.peltelin.avid.android.avidreader.di;

import android.content.Context;

import by.peltelin.avid.android.avidreader.terminal.pure.SignSessionHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvideSignSessionHolderFactory implements Factory<SignSessionHolder> {
  private final Provider<Context> contextProvider;

  public SystemModule_ProvideSignSessionHolderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SignSessionHolder get() {
    // There is no caching here. Whether callers share one holder depends on scoping outside this
    // factory.
    return provideSignSessionHolder(contextProvider.get());
  }

  public static SystemModule_ProvideSignSessionHolderFactory create(
      Provider<Context> contextProvider) {
    return new SystemModule_ProvideSignSessionHolderFactory(contextProvider);
  }

  public static SignSessionHolder provideSignSessionHolder(Context context) {
    // Throws instead of returning null if the module yields no holder.
    return Preconditions.checkNotNullFromProvides(SystemModule.INSTANCE.provideSignSessionHolder(context));
  }
}
