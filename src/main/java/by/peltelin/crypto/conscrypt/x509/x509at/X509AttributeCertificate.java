package by.peltelin.crypto.conscrypt.x509.x509at;

import by.peltelin.crypto.conscrypt.NativeCrypto;
import by.peltelin.crypto.conscrypt.OpenSSLKey;
import by.peltelin.crypto.conscrypt.OpenSSLX509CertificateFactory;
import by.peltelin.crypto.conscrypt.ref.OpenSSLContext;
import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.Date;

/**
 * An X.509 attribute certificate (RFC 5755) over its native form.
 */
public class X509AttributeCertificate implements OpenSSLContext {

	private final long context;

	private X509AttributeCertificate(long context) {
		this.context = context;
		new MyResourceFinalizer(this);
	}

	/**
	 * Reads one DER-encoded attribute certificate, the rest of the stream.
	 */
	public static X509AttributeCertificate fromX509DerInputStream(InputStream is)
			throws OpenSSLX509CertificateFactory.ParsingException {
		try {
			return new X509AttributeCertificate(NativeCrypto.d2i_X509AT(is.readAllBytes()));
		} catch (IOException e) {
			throw new OpenSSLX509CertificateFactory.ParsingException(e);
		}
	}

	@Override
	public long getContext() {
		return context;
	}

	public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException {
		Date notBefore = new Date(NativeCrypto.X509AT_get_notBefore(context));
		Date notAfter = new Date(NativeCrypto.X509AT_get_notAfter(context));
		if (date.before(notBefore)) {
			throw new CertificateNotYetValidException("attribute certificate valid from " + notBefore);
		}
		if (date.after(notAfter)) {
			throw new CertificateExpiredException("attribute certificate expired on " + notAfter);
		}
	}

	/**
	 * Checks the signature with the issuer's public key.
	 */
	public void verify(PublicKey key) throws InvalidKeyException, SignatureException {
		OpenSSLKey pkey = OpenSSLKey.fromPublicKey(key);
		int result = NativeCrypto.X509AT_verify(context, pkey.getNativeRef());
		pkey.getNativeRef().dummyTouch();
		if (result != 1) {
			throw new SignatureException("attribute certificate signature does not verify");
		}
	}

	public static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
		public MyResourceFinalizer(X509AttributeCertificate cert) {
			super(cert);
		}

		@Override
		public void resourceFree(long ref) {
			NativeCrypto.X509AT_free(ref);
		}
	}
}
