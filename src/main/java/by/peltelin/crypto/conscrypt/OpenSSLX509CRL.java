package by.peltelin.crypto.conscrypt;

/**
 * An X509CRL over a native CRL (X509_CRL), as the native library hands them out.
 */
public class OpenSSLX509CRL extends OpenSSLCRLHolder {

	public OpenSSLX509CRL(long ctx) {
		super(ctx, true);
	}

	/**
	 * Keeps this object reachable until the native calls before it have returned.
	 */
	public void dummyTouch() {
		NativeCrypto.DUMMY_touch(getContext());
	}
}
