/*
 * Produces SystemKeystoreEncryption from two injected values, a flag for whether user
 * authentication is required and a key alias, both read from providers when get() runs.
 */
package by.peltelin.avid.android.avidreader.privatestorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemKeystoreEncryption_Factory implements Factory<SystemKeystoreEncryption> {
  private final Provider<Boolean> userAuthenticationRequiredProvider;

  private final Provider<String> keyAliasProvider;

  public SystemKeystoreEncryption_Factory(Provider<Boolean> userAuthenticationRequiredProvider,
      Provider<String> keyAliasProvider) {
    this.userAuthenticationRequiredProvider = userAuthenticationRequiredProvider;
    this.keyAliasProvider = keyAliasProvider;
  }

  @Override
  public SystemKeystoreEncryption get() {
    // The Boolean from the provider is unboxed into newInstance's primitive boolean parameter, so
    // a null flag throws NullPointerException here, before any constructor runs.
    return newInstance(userAuthenticationRequiredProvider.get(), keyAliasProvider.get());
  }

  public static SystemKeystoreEncryption_Factory create(
      Provider<Boolean> userAuthenticationRequiredProvider, Provider<String> keyAliasProvider) {
    return new SystemKeystoreEncryption_Factory(userAuthenticationRequiredProvider, keyAliasProvider);
  }

  /**
   * Usable without Dagger, with the flag and alias passed in directly.
   */
  public static SystemKeystoreEncryption newInstance(boolean userAuthenticationRequired,
      String keyAlias) {
    return new SystemKeystoreEncryption(userAuthenticationRequired, keyAlias);
  }
}
