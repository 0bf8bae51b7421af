package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.util.SecretKeyFactoryBakeKDF;
import by.peltelin.crypto.conscrypt.util.SecretKeyFactoryGeneric;

import java.security.Provider;

/**
 * The security provider "AvAndroidProvider" of this library: its key stores, CA cert store,
 * X.509 factory, Bign cipher and key factory, DSTU key agreement, AES CMAC, BelPrd/DstuPrd
 * randoms and the secret-key factories. Registering it touches no native code; the PKCS#11
 * engine is opened on first use.
 *
 * <ul>
 * <li>KeyStore "AvRoot": trusted roots from ~/.avpki/Root/certs</li>
 * <li>KeyStore "AvPersonal": personal certificates of the index ~/.avpki/MY/indexfile on tokens</li>
 * <li>KeyStore "AvPersonalNoCache": the same index, keys and certificates read from the token on
 * every call</li>
 * <li>CertStore "AvCA": CA certificates and CRLs from ~/.avpki/CA</li>
 * </ul>
 */
public final class AvProvider extends Provider {

	private static final long serialVersionUID = 1L;

	public static final String PROVIDER_NAME = "AvAndroidProvider";

	private static final boolean DEBUG = Boolean.getBoolean("by.peltelin.crypto.provider.debug");

	private static OpenSSLEngine pkcs11Engine;

	@SuppressWarnings("deprecation")
	public AvProvider() {
		super(PROVIDER_NAME, 1.0, "Bign, BelPrd, DSTU and PKCS#11 token services");

		put("KeyStore.AvRoot", AvRootKeyStore.class.getName());
		put("KeyStore.AvPersonal", AvPersonalKeyStore.class.getName());
		put("KeyStore.AvPersonalNoCache", AvKeyStoreNoCache.class.getName());

		put("CertStore.AvCA", AvCACertStore.class.getName());

		put("CertificateFactory.X.509", OpenSSLX509CertificateFactory.class.getName());

		put("Cipher.Bign/ECB/NoPadding", OpenSSLCipherBign.Raw.class.getName());
		put("Cipher.Bign/ECB/PKCS1Padding", OpenSSLCipherBign.PKCS1.class.getName());

		put("KeyFactory.Bign", OpenSSLBignKeyFactory.class.getName());

		put("KeyAgreement.DSTU", OpenSSLDSTUKeyAgreement.class.getName());

		put("Mac.AESCMAC", OpenSSLCMac.CmacAES128cbc.class.getName());

		put("SecureRandom.BelPrd", OpenSSLBelPrdRandom.BelPrd.class.getName());
		put("SecureRandom.DstuPrd", OpenSSLBelPrdRandom.DstuPrd.class.getName());

		put("SecretKeyFactory.Generic", SecretKeyFactoryGeneric.class.getName());
		put("SecretKeyFactory.BAKE_KDF", SecretKeyFactoryBakeKDF.class.getName());
	}

	/**
	 * The PKCS#11 engine through which the token stores reach their keys and certificates.
	 */
	public static synchronized OpenSSLEngine getPKCS11Engine() {
		if (pkcs11Engine == null) {
			pkcs11Engine = OpenSSLEngine.getInstance("pkcs11");
		}
		return pkcs11Engine;
	}

	/**
	 * Printed to standard error when the system property by.peltelin.crypto.provider.debug is
	 * "true".
	 */
	public static void debug(String message) {
		if (DEBUG) {
			System.err.println(PROVIDER_NAME + ": " + message);
		}
	}

	public static void debug(String message, Throwable t) {
		if (DEBUG) {
			System.err.println(PROVIDER_NAME + ": " + message);
			t.printStackTrace();
		}
	}
}
