package by.peltelin.crypto.conscrypt.cert.verify;

import by.peltelin.crypto.conscrypt.NativeCrypto;
import by.peltelin.crypto.conscrypt.OpenSSLX509Certificate;
import by.peltelin.crypto.conscrypt.OpenSSLX509CertificateHolder;
import by.peltelin.crypto.conscrypt.x509.x509at.X509AttributeCertificate;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/**
 * Finds the holder and the issuer of an attribute certificate among public-key certificates.
 */
public class X509CertSelector {

	private X509AttributeCertificate attributeCertificate;

	public void setAttributeCertificate(X509AttributeCertificate attributeCertificate) {
		this.attributeCertificate = attributeCertificate;
	}

	/**
	 * True when the certificate is the attribute certificate's holder.
	 */
	public boolean matchAttributeCertificate(X509Certificate certificate) {
		OpenSSLX509Certificate cert = toNative(certificate);
		return cert != null
			&& NativeCrypto.X509AT_check_holder(attributeCertificate.getContext(), cert.getContext()) == 1;
	}

	/**
	 * True when the certificate's subject issued the attribute certificate.
	 */
	public boolean matchAttributeCertificateIssuer(X509Certificate certificate) {
		OpenSSLX509Certificate cert = toNative(certificate);
		return cert != null
			&& NativeCrypto.X509AT_check_issuer(attributeCertificate.getContext(), cert.getContext()) == 1;
	}

	private static OpenSSLX509Certificate toNative(X509Certificate certificate) {
		if (certificate instanceof OpenSSLX509Certificate) {
			return (OpenSSLX509Certificate) certificate;
		}
		try {
			return new OpenSSLX509CertificateHolder(certificate);
		} catch (CertificateEncodingException e) {
			return null;
		}
	}
}
