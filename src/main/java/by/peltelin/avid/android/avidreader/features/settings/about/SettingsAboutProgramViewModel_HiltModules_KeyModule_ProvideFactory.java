/*
 * Dagger factory for KeyModule.provide(). get() and the static provide() both return the ViewModel
 * key string after a null check, while create() always returns one shared instance stored in a
 * lazily loaded holder class.
 */
package by.peltelin.avid.android.avidreader.features.settings.about;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsAboutProgramViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SettingsAboutProgramViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides raises a NullPointerException when a @Provides method returns null.
    // The literal key can never trigger it.
    return Preconditions.checkNotNullFromProvides(SettingsAboutProgramViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is loaded, and INSTANCE built, on the first create() call. JVM class
   * initialization makes that single creation thread-safe without locks.
   */
  private static final class InstanceHolder {
    private static final SettingsAboutProgramViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsAboutProgramViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
