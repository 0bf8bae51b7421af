package by.peltelin.crypto.conscrypt;

import java.io.InputStream;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateFactorySpi;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The provider's X.509 factory: certificates and CRLs read by the native library (DER or PEM).
 */
public class OpenSSLX509CertificateFactory extends CertificateFactorySpi {

	public static class ParsingException extends Exception {
		private static final long serialVersionUID = 1L;

		public ParsingException(String message) {
			super(message);
		}

		public ParsingException(Exception cause) {
			super(cause);
		}
	}

	@Override
	public Certificate engineGenerateCertificate(InputStream in) throws CertificateException {
		OpenSSLBIOInputStream bis = new OpenSSLBIOInputStream(in, false);
		try {
			long x509 = NativeCrypto.d2i_X509_bio(bis.getBioContext());
			return x509 == 0 ? null : new OpenSSLX509Certificate(x509);
		} catch (ParsingException e) {
			throw new CertificateException(e);
		} finally {
			bis.release();
		}
	}

	/**
	 * Reads certificates until the stream ends.
	 */
	@Override
	public Collection<? extends Certificate> engineGenerateCertificates(InputStream in)
			throws CertificateException {
		List<Certificate> result = new ArrayList<>();
		OpenSSLBIOInputStream bis = new OpenSSLBIOInputStream(in, false);
		try {
			long x509;
			while ((x509 = NativeCrypto.d2i_X509_bio(bis.getBioContext())) != 0) {
				result.add(new OpenSSLX509Certificate(x509));
			}
			return result;
		} catch (ParsingException e) {
			throw new CertificateException(e);
		} finally {
			bis.release();
		}
	}

	@Override
	public CRL engineGenerateCRL(InputStream in) throws CRLException {
		OpenSSLBIOInputStream bis = new OpenSSLBIOInputStream(in, false);
		try {
			long crl = NativeCrypto.d2i_X509_CRL_bio(bis.getBioContext());
			return crl == 0 ? null : new OpenSSLX509CRL(crl);
		} catch (ParsingException e) {
			throw new CRLException(e);
		} finally {
			bis.release();
		}
	}

	@Override
	public Collection<? extends CRL> engineGenerateCRLs(InputStream in) throws CRLException {
		List<CRL> result = new ArrayList<>();
		OpenSSLBIOInputStream bis = new OpenSSLBIOInputStream(in, false);
		try {
			long crl;
			while ((crl = NativeCrypto.d2i_X509_CRL_bio(bis.getBioContext())) != 0) {
				result.add(new OpenSSLX509CRL(crl));
			}
			return result;
		} catch (ParsingException e) {
			throw new CRLException(e);
		} finally {
			bis.release();
		}
	}

	/**
	 * The path itself is the platform's X.509 path type over these certificates.
	 */
	@Override
	public CertPath engineGenerateCertPath(List<? extends Certificate> certificates)
			throws CertificateException {
		return CertificateFactory.getInstance("X.509").generateCertPath(certificates);
	}
}
