/*
 * Encryption, decryption and HMAC addressed by key id; only decrypt takes an IV.
 */
package dravatix;

public interface SecureModule {
	byte[] decrypt(String keyId, byte[] data, byte[] iv);

	byte[] encrypt(String keyId, byte[] data);

	byte[] hmac(String keyId, byte[] data);

	boolean hmacValidate(String keyId, byte[] data, byte[] mac);
}
