/*
 * Supplies a PureCardController built from a Context and an IdCardEngine. Both are held as
 * providers and resolved only when get is called, then handed to
 * SystemModule.providePureCardController. An IdCardEngine itself comes from a Context, so the
 * context reaches the controller both directly and through the engine.
 */
package by.peltelin.avid.android.avidreader.di;

import android.content.Context;

import by.peltelin.avid.android.avidreader.id_card.IdCardEngine;
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvidePureCardControllerFactory implements Factory<PureCardController> {
  private final Provider<Context> contextProvider;

  private final Provider<IdCardEngine> idCardEngineProvider;

  public SystemModule_ProvidePureCardControllerFactory(Provider<Context> contextProvider,
      Provider<IdCardEngine> idCardEngineProvider) {
    this.contextProvider = contextProvider;
    this.idCardEngineProvider = idCardEngineProvider;
  }

  @Override
  public PureCardController get() {
    // The context is resolved before the engine, and both are resolved before the module method
    // runs. They are passed in that order.
    return providePureCardController(contextProvider.get(), idCardEngineProvider.get());
  }

  public static SystemModule_ProvidePureCardControllerFactory create(
      Provider<Context> contextProvider, Provider<IdCardEngine> idCardEngineProvider) {
    return new SystemModule_ProvidePureCardControllerFactory(contextProvider, idCardEngineProvider);
  }

  public static PureCardController providePureCardController(Context context,
      IdCardEngine idCardEngine) {
    // A null controller from the module is turned into an exception rather than returned.
    return Preconditions.checkNotNullFromProvides(SystemModule.INSTANCE.providePureCardController(context, idCardEngine));
  }
}
