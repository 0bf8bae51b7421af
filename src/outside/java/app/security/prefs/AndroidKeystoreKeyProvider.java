/*
 * Supplies the AES key kept in the Android keystore under one fixed alias, creating it on first
 * lookup. The key is limited to encrypt and decrypt in CBC mode with PKCS7 padding, so callers
 * must use the matching "AES/CBC/PKCS7Padding" cipher. The constructor sets requireUserAuth to
 * false, so keys from this provider are created without the user-authentication branch.
 */
package app.security.prefs;

import compat.Api30Helpers;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;

public final class AndroidKeystoreKeyProvider implements KeyProvider {
	public final String keyAlias;
	public final boolean requireUserAuth;

	public AndroidKeystoreKeyProvider() {
		this.requireUserAuth = false;
		this.keyAlias = "ENCRYPTION_KEY_ALIAS_PIN1_CACHE";
	}

	// Returns the stored key, generating it on first use
	public final Key getOrCreateKey(String keyAlias)
			throws IOException, InvalidAlgorithmParameterException, KeyStoreException,
						 NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {

		// The method uses its parameter, not the keyAlias field; the callers shown pass the field,
		// so every lookup shares one alias.
		KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

		keyStore.load(null); // Keystore must be loaded before it can be accessed


		// With no entry under the alias this returns null and the code goes on to create the key;
		// a null password is used because keystore entries are not password-protected.
		Key key = keyStore.getKey(keyAlias, null);
		if (key != null) return key;

		// Randomized encryption keeps its default here, so encrypting code must let the cipher
		// choose the IV and store that IV next to the ciphertext.
		KeyGenParameterSpec.Builder keySpec = new KeyGenParameterSpec.Builder(keyAlias,
				KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
				.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
				.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

		// When set, using the key needs user authentication: on API 30 and up a helper sets the
		// parameters, and on older versions each authentication is valid for 10 seconds.
		if (requireUserAuth) {
			 keySpec.setUserAuthenticationRequired(true);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				Api30Helpers.setUserAuthParameters(keySpec);
			} else {
				keySpec
						.setUserAuthenticationValidityDurationSeconds(10);
			}

		}

		KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
		keyGenerator.init(keySpec.build());
		// Generating the key also stores it under the alias, so the next call returns it from
		// getKey and does not make a new key.
		return keyGenerator.generateKey();
	 }

}
