/*
 * Holds one CRL read from one file and parsed with the platform X.509 CertificateFactory, plus
 * static helpers to read and write a CRL file. If the file does not exist, the CRL is null.
 */
package by.peltelin.crypto.conscrypt.x509;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;

public class X509CRLEntry extends FileEntry {

	private X509CRL crl;
	private boolean reloadModifiedCRL;

	public X509CRLEntry(File file, boolean reloadModifiedCRL) throws IOException, CRLException, CertificateException {
		super(file, true);
		load(null);
		this.reloadModifiedCRL = reloadModifiedCRL;
	}
	
	/**
	 * A supplied CRL is used as is instead of reading the file, but only when the file exists;
	 * otherwise the entry holds null either way.
	 */
	private void load(X509CRL crl) throws IOException, CRLException, CertificateException {
		if (!isFileExists()) {
			this.crl = null;
			return;
		}
		
		if (crl != null) {
			this.crl = crl;
		} else {
			this.crl = loadCRL(file);
		}
	}
	
	public static X509CRL loadCRL(File file) throws IOException, CRLException, CertificateException {
		CertificateFactory factory = CertificateFactory.getInstance("X.509");
		
		FileInputStream s = null;
		try  {
			s = new FileInputStream(file);
			return (X509CRL) factory.generateCRL(s);
		} finally {
			if (s != null) s.close();
		}
	}

	/**
	 * Overwrites the file with the DER encoding of the CRL; the stream is closed even if writing
	 * fails.
	 */
	public static void saveCRL(File file, X509CRL crl) throws IOException, CRLException {
		FileOutputStream s = null;
		try  {
			s = new FileOutputStream(file);
			s.write(crl.getEncoded());
		} finally {
			if (s != null) s.close();
		}
	}

	/**
	 * Rereads the file only for entries created with reloadModifiedCRL set. Otherwise the CRL
	 * loaded at construction is returned, even if the file has since changed.
	 */
	public X509CRL getCRL() throws IOException, CRLException, CertificateException {
		if (reloadModifiedCRL && isModified()) {
			load(null);
		}
		return crl;
	}

	public X509CRLEntry(File file, boolean reloadModifiedCRL, X509CRL crl) throws IOException, CRLException, CertificateException {
		super(file, true);
		load(crl);
		this.reloadModifiedCRL = reloadModifiedCRL;
	}
	
}
