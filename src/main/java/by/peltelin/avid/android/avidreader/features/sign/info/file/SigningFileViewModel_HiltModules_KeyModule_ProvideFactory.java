/*
 * Supplies KeyModule's class-name string as a Dagger Factory, using one shared stateless instance
 * that InstanceHolder creates on first use.
 */
package by.peltelin.avid.android.avidreader.features.sign.info.file;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SigningFileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SigningFileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null. Here that method
    // returns a constant literal, so the check always passes.
    return Preconditions.checkNotNullFromProvides(SigningFileViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SigningFileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SigningFileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
