/*
 * Keeps string values in SharedPreferences in encrypted form, doing all preference work on the IO
 * dispatcher. A write encrypts the value's UTF-8 bytes through Encryption and saves two Base64
 * entries: the ciphertext under the caller's key and its IV under that key plus "_iv". A read
 * needs both entries, and a delete removes both before possibly dropping the encryption keys.
 */
package by.peltelin.avid.android.avidreader.privatestorage

import android.content.SharedPreferences
import android.util.Base64

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EncryptedSharedPrefsPrivateStorage @Inject constructor(
    private val encryption: Encryption,
    private val prefs: SharedPreferences,
) : PrivateStorage {

    override suspend fun contains(
        key: String,
    ): Boolean = withContext(Dispatchers.IO) {
        prefs.contains(key)
    }

    override suspend fun write(
        key: String,
        value: String,
    ) = withContext(Dispatchers.IO) {

        val bytes = value.toByteArray()
        val encryptedValue = encryption.encrypt(bytes)

        // Both entries go into one editor, so apply() commits them together; with
        // SystemKeystoreEncryption, "abc" under "token" becomes a 16-byte ciphertext there and a
        // 16-byte IV under "token_iv".
        prefs.edit()
            .putString(key, Base64.encodeToString(encryptedValue.value, Base64.DEFAULT))
            .putString(getIvKey(key), Base64.encodeToString(encryptedValue.iv, Base64.DEFAULT))
            .apply()

    }

    override suspend fun read(key: String): String? = withContext(Dispatchers.IO) {

        // A missing value returns null before the IV entry is read.
        val prefsValue = prefs.getString(key, null) ?: return@withContext null

        val encryptedValue = Base64.decode(prefsValue, Base64.DEFAULT)

        val iv = Base64.decode(prefs.getString(getIvKey(key), ""), Base64.DEFAULT)

        val decryptedValue = encryption.decrypt(
            Encryption.EncryptedData(encryptedValue, iv)
        )

        String(decryptedValue)

    }

    override suspend fun delete(key: String) = withContext(Dispatchers.IO) {

        prefs.edit()
            .remove(key)
            .remove(getIvKey(key))
            .apply()

        // The key shared by every entry is cleared only once no entry with an IV remains; the
        // preferences hold other settings too. The next write generates a new key.
        if (prefs.all.keys.none { it.endsWith(getIvKey("")) }) {
            encryption.clearKeys()
        }
    }

    private fun getIvKey(valueKey: String) = "${valueKey}_iv"

}
