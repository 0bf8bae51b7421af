/*
 * Supplies the view model's key string to Dagger through a single shared factory, which the holder
 * class creates on the first create() call.
 */
package by.peltelin.avid.android.avidreader.features.sign.preloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignPreloaderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SignPreloaderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check turns a null from KeyModule.provide into an immediate NullPointerException
    // instead of a null set entry.
    return Preconditions.checkNotNullFromProvides(SignPreloaderViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SignPreloaderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignPreloaderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
