package by.peltelin.crypto.conscrypt.pkcs7;

import by.peltelin.crypto.conscrypt.NativeCrypto;
import by.peltelin.crypto.conscrypt.NativeRef;
import by.peltelin.crypto.conscrypt.OpenSSLX509Certificate;
import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;

import java.security.cert.X509Certificate;

/**
 * A native PKCS#7 message.
 */
public class PKCS7 {

	private final Context context;

	public PKCS7(long ctx) {
		this.context = new Context(ctx);
	}

	public NativeRef getPKCS7Context() {
		return context;
	}

	/**
	 * True when the message carries no content of its own.
	 */
	public boolean isDetached() {
		boolean detached = NativeCrypto.PKCS7_is_detached(context) == 1;
		context.dummyTouch();
		return detached;
	}

	/**
	 * The certificate of the signer among the message's certificates, or null.
	 */
	public X509Certificate getCertificate(SignerInfo signerInfo) {
		long x509 = NativeCrypto.PKCS7_get_signer_certificate(context, signerInfo.getContext());
		context.dummyTouch();
		signerInfo.dummyTouch();
		return x509 == 0 ? null : new OpenSSLX509Certificate(x509);
	}

	private static final class Context extends NativeRef {
		Context(long ctx) {
			super(ctx);
			new MyResourceFinalizer(this);
		}
	}

	public static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
		MyResourceFinalizer(NativeRef ref) {
			super(ref);
		}

		@Override
		public void resourceFree(long ctx) {
			NativeCrypto.PKCS7_free(ctx);
		}
	}
}
