/*
 * Key store API: the four SecureModule operations addressed by key id, plus creating a key of a
 * given type and deleting a key.
 */
package dravatix;

public interface KeyStore extends SecureModule {
	@Override
	byte[] decrypt(String keyId, byte[] data, byte[] iv);

	void deleteKey(String keyId);

	@Override
	byte[] encrypt(String keyId, byte[] data);

	@Override
	byte[] hmac(String keyId, byte[] data);

	@Override
	boolean hmacValidate(String keyId, byte[] data, byte[] mac);

	void newKey(String keyId, String keyType);
}
