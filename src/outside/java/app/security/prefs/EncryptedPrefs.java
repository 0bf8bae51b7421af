package app.security.prefs;

import android.content.SharedPreferences;

/**
 * Preference-backed storage whose values are encrypted with a key from keyProvider.
 */
public final class EncryptedPrefs implements SecureStorage {
    public final KeyProvider keyProvider;
    public final SharedPreferences prefs;

    public EncryptedPrefs(AndroidKeystoreKeyProvider keyProvider, SharedPreferences prefs) {
        this.keyProvider = keyProvider;
        this.prefs = prefs;
    }

    // Preference key under which the IV for the given key is stored
    public static final String ivKeyOf(EncryptedPrefs encryptedPrefs, String key) {
        // For example "token" gives "token_iv"; a value stored under "token_iv" would share that
        // slot.
        return key + "_iv";
    }
}
