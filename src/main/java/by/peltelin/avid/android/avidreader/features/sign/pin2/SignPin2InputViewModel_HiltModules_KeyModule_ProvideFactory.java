/*
 * Supplies the KeyModule.provide string as a Dagger factory, passing it through
 * checkNotNullFromProvides, which throws if the module method returns null.
 */
package by.peltelin.avid.android.avidreader.features.sign.pin2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignPin2InputViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SignPin2InputViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SignPin2InputViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: the JVM creates the single shared instance once, on the first create call, even
   * across threads.
   */
  private static final class InstanceHolder {
    private static final SignPin2InputViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignPin2InputViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
