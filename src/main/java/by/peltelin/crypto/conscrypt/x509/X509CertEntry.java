/*
 * Holds one X.509 certificate read from one file with the platform CertificateFactory, or null
 * when the file does not exist. getCertificate rereads the file whenever isModified reports a
 * change, so a replaced file is picked up on the next call.
 */
package by.peltelin.crypto.conscrypt.x509;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class X509CertEntry extends FileEntry {

	private X509Certificate cert;
	
	public X509CertEntry(File file) throws IOException, CertificateException {
		super(file, true);
		load();
	}

	private void load() throws IOException, CertificateException {
		if (!isFileExists()) {
			this.cert = null;
			return;
		}
		
		this.cert = loadCertificate(file);
	}

	/**
	 * Parses a single certificate from the file's stream, and closes the stream even when parsing
	 * fails.
	 */
	public static X509Certificate loadCertificate(File file) throws IOException, CertificateException {
		CertificateFactory factory = CertificateFactory.getInstance("X.509");

		FileInputStream s = null;
		try  {
			s = new FileInputStream(file);
			return (X509Certificate) factory.generateCertificate(s);
		} finally {
			if (s != null) s.close();
		}
	}

	public X509Certificate getCertificate() throws IOException, CertificateException {
		if (isModified()) {
			load();
		}
		return cert;
	}
	
}
