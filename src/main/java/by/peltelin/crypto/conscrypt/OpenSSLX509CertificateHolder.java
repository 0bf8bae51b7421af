package by.peltelin.crypto.conscrypt;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/**
 * A certificate with a native copy, for native calls on a certificate from elsewhere.
 */
public class OpenSSLX509CertificateHolder extends OpenSSLX509Certificate {

	private static final long serialVersionUID = 1L;

	public OpenSSLX509CertificateHolder(X509Certificate certificate) throws CertificateEncodingException {
		super(toNative(certificate), certificate);
	}

	public static OpenSSLX509CertificateHolder getCertificateHolder(X509Certificate certificate)
			throws CertificateEncodingException {
		if (certificate instanceof OpenSSLX509CertificateHolder) {
			return (OpenSSLX509CertificateHolder) certificate;
		}
		return new OpenSSLX509CertificateHolder(certificate);
	}

	private static long toNative(X509Certificate certificate) throws CertificateEncodingException {
		try {
			return NativeCrypto.d2i_X509(certificate.getEncoded());
		} catch (OpenSSLX509CertificateFactory.ParsingException e) {
			throw new CertificateEncodingException(e.getMessage(), e);
		}
	}
}
