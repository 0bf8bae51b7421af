/*
 * Keeps one X509CertEntry per file in a directory and returns their certificates, optionally
 * filtered by a CertSelector. getEntries rebuilds the whole list when isModified reports a change.
 * It is synchronized, so two callers cannot rebuild at the same time.
 */
package by.peltelin.crypto.conscrypt.x509;

import java.io.File;
import java.io.IOException;
import java.security.cert.CertSelector;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class X509CertDirEntry extends FileEntry {

	private List<X509CertEntry> entries;
	
	public X509CertDirEntry(String name) throws IOException, CertificateException {
		super(name, true);
		load();
	}
	
	public X509CertDirEntry(File file) throws IOException, CertificateException {
		this(file, true);
	}

	public X509CertDirEntry(File file, boolean shouldExist) throws IOException, CertificateException {
		super(file, shouldExist);
		load();
	}

	/**
	 * A missing directory throws when it is required and otherwise yields an empty list. A file
	 * that cannot be parsed as a certificate throws out of load, and entries keeps its previous
	 * value because it is assigned only at the end.
	 */
	private void load() throws IOException, CertificateException {
		if (!isDirectoryExists()) {
			if (isShouldExist())
				throw new IOException("File " + file + " does not exist or is not a directory.");
			entries = Collections.emptyList();
			return;
		}
		
		File[] files = file.listFiles();
		List<X509CertEntry> result = new LinkedList<>();
		
		for (File file : files) {
			result.add(new X509CertEntry(file));
		}

		entries = result;
	}
	
	/**
	 * Skips entries whose file no longer exists, since those hold a null certificate.
	 */
	public List<X509Certificate> getCertificates() throws IOException, CertificateException {
		List<X509Certificate> result = new LinkedList<>();
		for (X509CertEntry pair : getEntries()) {
			X509Certificate certificate = pair.getCertificate();
			if (certificate != null) {
				result.add(certificate);
			}
		}
		return result;
	}

	public synchronized List<X509CertEntry> getEntries() throws IOException, CertificateException {
		if (isModified())
			load();
		return entries;
	}

	public List<X509Certificate> getCertificates(CertSelector certSelector) throws IOException, CertificateException {
		if (certSelector == null) {
			return getCertificates();
		}
		List<X509Certificate> result = new LinkedList<>();
		for (X509CertEntry pair : getEntries()) {
			X509Certificate certificate = pair.getCertificate();
			if (certificate != null && certSelector.match(certificate)) {
				result.add(certificate);
			}
		}
		return result;
	}
	
}
