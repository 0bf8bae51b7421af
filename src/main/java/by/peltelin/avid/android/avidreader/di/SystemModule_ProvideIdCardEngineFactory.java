/*
 * Builds an IdCardEngine from an Android Context by passing the context supplied through its
 * provider to SystemModule.provideIdCardEngine.
 */
package by.peltelin.avid.android.avidreader.di;

import android.content.Context;

import by.peltelin.avid.android.avidreader.id_card.IdCardEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvideIdCardEngineFactory implements Factory<IdCardEngine> {
  private final Provider<Context> contextProvider;

  public SystemModule_ProvideIdCardEngineFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IdCardEngine get() {
    // The context is fetched anew on each get and the module is called each time, so any reuse of
    // one engine depends on scoping applied outside this class.
    return provideIdCardEngine(contextProvider.get());
  }

  public static SystemModule_ProvideIdCardEngineFactory create(Provider<Context> contextProvider) {
    return new SystemModule_ProvideIdCardEngineFactory(contextProvider);
  }

  public static IdCardEngine provideIdCardEngine(Context context) {
    // A null result from the module becomes an exception here instead of reaching a consumer.
    return Preconditions.checkNotNullFromProvides(SystemModule.INSTANCE.provideIdCardEngine(context));
  }
}
