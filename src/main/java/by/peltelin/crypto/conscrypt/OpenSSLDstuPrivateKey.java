package by.peltelin.crypto.conscrypt;

import java.security.PrivateKey;

/**
 * DSTU 4145 private key backed by a native OpenSSLKey; as OpenSSLBignPrivateKey.
 */
public class OpenSSLDstuPrivateKey implements PrivateKey, OpenSSLKeyHolder {

	private static final long serialVersionUID = 1L;

	private transient OpenSSLKey key;

	public OpenSSLDstuPrivateKey(OpenSSLKey key) {
		this.key = key;
	}

	@Override
	public void destroy() {
		destroyObject();
	}

	@Override
	public void destroyObject() {
		if (key != null) {
			key.destroy();
		}
	}

	@Override
	public String getAlgorithm() {
		return "DSTU";
	}

	@Override
	public String getFormat() {
		return key.isEngineBased() ? null : "PKCS#8";
	}

	@Override
	public byte[] getEncoded() {
		if (key.isEngineBased()) {
			throw new UnsupportedOperationException();
		}
		byte[] result = NativeCrypto.i2d_PKCS8_PRIV_KEY_INFO(key.getNativeRef());
		key.getNativeRef().dummyTouch();
		return result;
	}

	@Override
	public OpenSSLKey getOpenSSLKey() {
		return key;
	}
}
