/*
 * Creates EncryptedSharedPrefsPrivateStorage for Dagger by combining an Encryption implementation
 * with a SharedPreferences instance, both fetched from providers at each get().
 */
package by.peltelin.avid.android.avidreader.privatestorage;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncryptedSharedPrefsPrivateStorage_Factory implements Factory<EncryptedSharedPrefsPrivateStorage> {
  private final Provider<Encryption> encryptionProvider;

  private final Provider<SharedPreferences> prefsProvider;

  public EncryptedSharedPrefsPrivateStorage_Factory(Provider<Encryption> encryptionProvider,
      Provider<SharedPreferences> prefsProvider) {
    this.encryptionProvider = encryptionProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public EncryptedSharedPrefsPrivateStorage get() {
    // Encryption is requested before SharedPreferences, matching the constructor's parameter
    // order. Each call yields a new storage object even when the providers return shared
    // dependencies.
    return newInstance(encryptionProvider.get(), prefsProvider.get());
  }

  public static EncryptedSharedPrefsPrivateStorage_Factory create(
      Provider<Encryption> encryptionProvider, Provider<SharedPreferences> prefsProvider) {
    return new EncryptedSharedPrefsPrivateStorage_Factory(encryptionProvider, prefsProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies.
   */
  public static EncryptedSharedPrefsPrivateStorage newInstance(Encryption encryption,
      SharedPreferences prefs) {
    return new EncryptedSharedPrefsPrivateStorage(encryption, prefs);
  }
}
