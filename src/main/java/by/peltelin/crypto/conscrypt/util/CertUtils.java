package by.peltelin.crypto.conscrypt.util;

import java.io.InputStream;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;

public final class CertUtils {

	private CertUtils() {
	}

	/**
	 * Reads one CRL (DER or PEM) with the platform's X.509 factory.
	 */
	public static X509CRL loadCRL(InputStream in) throws CRLException {
		try {
			return (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(in);
		} catch (CertificateException e) {
			throw new CRLException(e.getMessage(), e);
		}
	}
}
