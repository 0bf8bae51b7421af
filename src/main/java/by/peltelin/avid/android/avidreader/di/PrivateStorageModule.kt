/*
 * Dagger module that builds PrivateStorage by encrypting values in the AppPrefs SharedPreferences
 * with a system keystore key.
 */
package by.peltelin.avid.android.avidreader.di

import android.content.SharedPreferences
import by.peltelin.avid.android.avidreader.privatestorage.EncryptedSharedPrefsPrivateStorage
import by.peltelin.avid.android.avidreader.privatestorage.PrivateStorage
import by.peltelin.avid.android.avidreader.privatestorage.SystemKeystoreEncryption
import dagger.Module
import dagger.Provides

/**
 * The provider has no scope, so each injection creates a new storage wrapper over the same
 * preferences.
 */
@Module
object PrivateStorageModule {

    //todo think where to instantiate pin1CachePrivateStorage (is this place correct?)
    @Provides
    fun providePin1CachePrivateStorage(@AppPrefs appPrefs: SharedPreferences): PrivateStorage {
        // Uses its own key alias and passes userAuthenticationRequired = false to
        // SystemKeystoreEncryption.
        return EncryptedSharedPrefsPrivateStorage(
            SystemKeystoreEncryption(userAuthenticationRequired = false, keyAlias = "ENCRYPTION_KEY_ALIAS_PIN1_CACHE"), appPrefs
        )
    }
}
