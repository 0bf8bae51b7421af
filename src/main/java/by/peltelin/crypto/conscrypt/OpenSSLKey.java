package by.peltelin.crypto.conscrypt;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * A native key (EVP_PKEY), parsed from an encoding or loaded from a token through an ENGINE.
 */
public class OpenSSLKey {

	private final NativeRef.EVP_PKEY ctx;

	private final OpenSSLEngine engine;

	private final String alias;

	public OpenSSLKey(long ctx) {
		this(ctx, null, null);
	}

	public OpenSSLKey(long ctx, OpenSSLEngine engine, String alias) {
		this.ctx = new NativeRef.EVP_PKEY(ctx);
		this.engine = engine;
		this.alias = alias;
	}

	public NativeRef.EVP_PKEY getNativeRef() {
		return ctx;
	}

	/**
	 * Keys held by a token cannot be exported.
	 */
	public boolean isEngineBased() {
		return engine != null;
	}

	public void destroy() {
		ctx.destroy();
	}

	public PrivateKey getPrivateKey() throws NoSuchAlgorithmException {
		int type = NativeCrypto.EVP_PKEY_type(ctx);
		if (type == NativeCrypto.EVP_PKEY_BIGN) {
			return new OpenSSLBignPrivateKey(this);
		} else if (type == NativeCrypto.EVP_PKEY_DSTU) {
			return new OpenSSLDstuPrivateKey(this);
		}
		throw new NoSuchAlgorithmException("unknown PKEY type " + type + (alias == null ? "" : " of " + alias));
	}

	public PublicKey getPublicKey() throws NoSuchAlgorithmException {
		int type = NativeCrypto.EVP_PKEY_type(ctx);
		if (type == NativeCrypto.EVP_PKEY_BIGN) {
			return new OpenSSLBignPublicKey(this);
		} else if (type == NativeCrypto.EVP_PKEY_DSTU) {
			return new OpenSSLDSTUPublicKey(this);
		}
		throw new NoSuchAlgorithmException("unknown PKEY type " + type);
	}

	/**
	 * The key must be of the given native type.
	 */
	public static PrivateKey getPrivateKey(PKCS8EncodedKeySpec keySpec, int type)
			throws InvalidKeySpecException {
		OpenSSLKey key;
		try {
			key = new OpenSSLKey(NativeCrypto.d2i_PKCS8_PRIV_KEY_INFO(keySpec.getEncoded()));
		} catch (OpenSSLX509CertificateFactory.ParsingException e) {
			throw new InvalidKeySpecException(e);
		}
		if (NativeCrypto.EVP_PKEY_type(key.getNativeRef()) != type) {
			throw new InvalidKeySpecException("Unexpected key type");
		}
		try {
			return key.getPrivateKey();
		} catch (NoSuchAlgorithmException e) {
			throw new InvalidKeySpecException(e);
		}
	}

	public static PublicKey getPublicKey(X509EncodedKeySpec keySpec, int type)
			throws InvalidKeySpecException {
		OpenSSLKey key;
		try {
			key = new OpenSSLKey(NativeCrypto.d2i_PUBKEY(keySpec.getEncoded()));
		} catch (OpenSSLX509CertificateFactory.ParsingException e) {
			throw new InvalidKeySpecException(e);
		}
		if (NativeCrypto.EVP_PKEY_type(key.getNativeRef()) != type) {
			throw new InvalidKeySpecException("Unexpected key type");
		}
		try {
			return key.getPublicKey();
		} catch (NoSuchAlgorithmException e) {
			throw new InvalidKeySpecException(e);
		}
	}

	public static OpenSSLKey fromPrivateKey(PrivateKey key) throws InvalidKeyException {
		if (key instanceof OpenSSLKeyHolder) {
			return ((OpenSSLKeyHolder) key).getOpenSSLKey();
		}
		byte[] encoded = key.getEncoded();
		if (!"PKCS#8".equals(key.getFormat()) || encoded == null) {
			throw new InvalidKeyException("Unknown key format " + key.getFormat());
		}
		try {
			return new OpenSSLKey(NativeCrypto.d2i_PKCS8_PRIV_KEY_INFO(encoded));
		} catch (OpenSSLX509CertificateFactory.ParsingException e) {
			throw new InvalidKeyException(e);
		}
	}

	public static OpenSSLKey fromPublicKey(PublicKey key) throws InvalidKeyException {
		if (key instanceof OpenSSLKeyHolder) {
			return ((OpenSSLKeyHolder) key).getOpenSSLKey();
		}
		byte[] encoded = key.getEncoded();
		if (!"X.509".equals(key.getFormat()) || encoded == null) {
			throw new InvalidKeyException("Unknown key format " + key.getFormat());
		}
		try {
			return new OpenSSLKey(NativeCrypto.d2i_PUBKEY(encoded));
		} catch (OpenSSLX509CertificateFactory.ParsingException e) {
			throw new InvalidKeyException(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof OpenSSLKey && ctx.equals(((OpenSSLKey) o).ctx);
	}

	@Override
	public int hashCode() {
		return ctx.hashCode();
	}
}
