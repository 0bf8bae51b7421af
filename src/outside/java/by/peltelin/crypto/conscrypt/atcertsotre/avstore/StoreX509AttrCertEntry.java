/*
 * Wraps one store row and decodes the bytes from getBlob as a DER attribute certificate, once, at
 * construction. When parsing fails, the stack trace is printed and the certificate stays null,
 * which the list's lookups skip.
 */
package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

import by.peltelin.crypto.conscrypt.OpenSSLX509CertificateFactory;
import by.peltelin.crypto.conscrypt.x509.x509at.X509AttributeCertificate;

import java.io.ByteArrayInputStream;

class StoreX509AttrCertEntry extends StoreEntry
{
	private X509AttributeCertificate cert;
	
	public StoreX509AttrCertEntry(Row row) {
		super(row);
		load();
	}

	private void load() {
		this.cert = loadAttributeCertificate(getBlob());
	}

	public static X509AttributeCertificate loadAttributeCertificate(byte[] blob) {
		ByteArrayInputStream bis = new ByteArrayInputStream(blob);
		try {
			return X509AttributeCertificate.fromX509DerInputStream(bis);
		} catch (OpenSSLX509CertificateFactory.ParsingException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public X509AttributeCertificate getCertificate() {
		return cert;
	}
}
