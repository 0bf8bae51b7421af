/*
 * Holds the attribute certificates parsed from one store file and reloads them when the file's
 * modification time changes. load parses the file, keeps only rows of type ObjACert and turns each
 * row into an entry. The lookups walk the entries and return the certificates that parsed,
 * optionally filtered by a selector.
 */
package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

import by.peltelin.crypto.conscrypt.atcertsotre.AttrCertSelector;
import by.peltelin.crypto.conscrypt.x509.x509at.X509AttributeCertificate;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

class AvStoreX509AttrCertList {
	
	protected long lastModified;
	private File file;
	private List<StoreX509AttrCertEntry> entries;
	
	public AvStoreX509AttrCertList(String fileName) {
		this.file = new File(fileName);
		load();
	}
	
	/**
	 * Synchronized so that concurrent callers check the timestamp and reload one at a time. For
	 * example, if the list was loaded at time 1000 and the file later shows 2000, isModified
	 * returns true and the list is rebuilt.
	 */
	private synchronized List<StoreX509AttrCertEntry> getEntries() {
		if (isModified()) {
			load();
		}
		return entries;
	}
	
	/**
	 * A missing file or a parser failure surfaces as IOException, and a parser failure keeps the
	 * original cause. The exception is rethrown undeclared through sneakyThrow, so callers must
	 * catch it themselves.
	 */
	private void load() {
		try {
			if (!isFileExists()) {
				throw new IOException("File " + file + " does not exist.");
			}
			lastModified = file.lastModified();
			AvStoreSaxParser parser;
			try {
				parser = new AvStoreSaxParser(
					new AvStoreFilteredXml(AvStoreFilteredXml.ObjACert),
					this.file);
			} catch (ParserConfigurationException e) {
				IOException ioe = new IOException(e.getMessage());
				ioe.initCause(e);
				throw ioe;
			} catch (SAXException e) {
				IOException ioe = new IOException(e.getMessage());
				ioe.initCause(e);
				throw ioe;
			}
			AvStoreXml avStore = parser.getAvStore();
			LinkedList<StoreX509AttrCertEntry> newEntries = new LinkedList<StoreX509AttrCertEntry>();
			for (Row row: avStore.getRows()) {
				newEntries.add(new StoreX509AttrCertEntry(row));
			}
			// entries is replaced only after the whole new list is built.
			entries = newEntries;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
		
	public List<X509AttributeCertificate> getCertificates() {
		LinkedList<X509AttributeCertificate> result = new LinkedList<X509AttributeCertificate>();
		for(Iterator<StoreX509AttrCertEntry> i = getEntries().iterator(); i.hasNext();) {
			X509AttributeCertificate certificate = i.next().getCertificate();
			if (certificate != null) {
				result.add(certificate);
			}
		}
		return result;
	}

	public boolean isFileExists() {
		return isFileExists(file);
	}
	
	/**
	 * Compares the file's time with the stored one and records the new time, so each change is
	 * reported once.
	 */
	public boolean isModified() {
		long newLastModified = file.lastModified();
		if (lastModified != newLastModified) {
			lastModified = newLastModified;
			return true;
		}
		return false;
	}
	
	/**
	 * A directory at the path counts as missing.
	 */
	public static boolean isFileExists(File file) {
		return file.exists() && !file.isDirectory();
	}

	public List<X509AttributeCertificate> getCertificates(AttrCertSelector selector) {
		if (selector == null) {
			return getCertificates();
		}
		LinkedList<X509AttributeCertificate> result = new LinkedList<X509AttributeCertificate>();
		for(Iterator<StoreX509AttrCertEntry> i = getEntries().iterator(); i.hasNext();) {
			X509AttributeCertificate certificate = i.next().getCertificate();
			if ((certificate != null) && selector.match((X509AttributeCertificate)certificate)) {
				result.add(certificate);
			}
		}
		return result;
	}
}
