package by.peltelin.crypto.conscrypt;

/**
 * A key object backed by a native OpenSSLKey.
 */
public interface OpenSSLKeyHolder {
	OpenSSLKey getOpenSSLKey();

	void destroyObject();
}
