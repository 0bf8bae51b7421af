/*
 * Exposes the view model's key string from KeyModule.provide as a Factory. Because it has no
 * dependencies, a single lazily created instance is shared through the holder class.
 */
package by.peltelin.avid.android.avidreader.features.adding.card;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddCardCardInteractViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddCardCardInteractViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check matches the other provide factories. KeyModule returns a string literal, so
    // it never fires here.
    return Preconditions.checkNotNullFromProvides(AddCardCardInteractViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AddCardCardInteractViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddCardCardInteractViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
