/*
 * Read-only KeyStoreSpi of trusted root certificates that holds no key entries. engineLoad empties
 * the list and then does one of two things. On Windows it loads a JNI library and calls the native
 * loadMSCertificates. Elsewhere it reads each certificate file under the user's .avpki/Root/certs
 * directory as a one-certificate chain named after its file. The generate helpers build chains
 * from encoded certificates and append them to the same list, which every lookup scans linearly;
 * every mutator throws UnsupportedOperationException.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.util.ByteArrayUtil;
import by.peltelin.crypto.conscrypt.util.NativeLibraryLoader;
import by.peltelin.crypto.conscrypt.x509.X509CertDirEntry;
import by.peltelin.crypto.conscrypt.x509.X509CertEntry;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.MessageDigest;
import java.security.ProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class AvRootKeyStore extends KeyStoreSpi {

	private CertificateFactory cf;

	private List<CertificateChainEntry> entries = new ArrayList<CertificateChainEntry>();

	/**
	 * Pairs a chain with its alias. A null alias is replaced by the identity hash code of the
	 * chain array, so such aliases differ between arrays and between runs.
	 */
	public static class CertificateChainEntry {
		private X509Certificate[] chain;

		private String alias;

		public CertificateChainEntry(X509Certificate[] chain, String alias) {
			this.chain = chain;
			if (alias == null) {
				this.alias = String.valueOf(chain.hashCode());
			} else {
				this.alias = alias;
			}
		}

		public final String getAlias() {
			return alias;
		}

		public final X509Certificate[] getChain() {
			return chain;
		}

	}

	/**
	 * Creates the X.509 factory on first use, then appends every certificate parsed from encoded
	 * to certList; any failure is swallowed and adds nothing.
	 */
	private void generateCertificate(byte[] encoded,
		Collection<Certificate> certList) {
		try {
			if (cf == null)
				cf = CertificateFactory.getInstance("X.509");
			certList.addAll(cf.generateCertificates(new ByteArrayInputStream(
				encoded)));
		} catch (Throwable e) {
		}
	}

	/**
	 * The alias becomes the given alias plus " certhash:" and the hex SHA-1 of the first
	 * certificate's encoding, e.g. "Root CA" becomes "Root CA certhash:" followed by the hex of
	 * the 20-byte digest. If hashing fails the plain alias is kept. A null or empty list adds
	 * nothing, and any other failure is swallowed.
	 */
	private void generateCertificateChain(String alias,
		Collection<X509Certificate> certList) {
		try {
			if (certList == null || certList.isEmpty())
				return;

			StringBuilder sb = new StringBuilder(alias);
			Iterator<X509Certificate> itCert = certList.iterator();
			X509Certificate cert = itCert.next();
			try {
				MessageDigest md = MessageDigest.getInstance("SHA1");
				byte[] digest = md.digest(cert.getEncoded());
				sb.append(" certhash:")
					.append(ByteArrayUtil.toHexString(digest));
			} catch (Throwable e) {
			}

			alias = sb.toString();

			X509Certificate[] chain = new X509Certificate[certList.size()];
			chain = certList.toArray(chain);
			entries.add(new CertificateChainEntry(chain, alias));
		} catch (Throwable e) {
		}
	}

	/**
	 * Resolves name under .avpki in the user.home directory, e.g. "Root/certs" gives
	 * <home>/.avpki/Root/certs; whether it exists is not checked.
	 */
	public static File getAvPKIDir(String name) {
		String path = System.getProperty("user.home");
		File avPKIDir = new File(path, ".avpki");
		File retval = new File(avPKIDir, name);
		return retval;
	}

	/**
	 * Only the first certificate of each chain is compared. c must be non-null, which
	 * engineGetCertificateAlias ensures.
	 */
	private String getCertificateAlias(Certificate c) {
		Iterator<CertificateChainEntry> iter = entries.iterator();
		while (iter.hasNext()) {
			CertificateChainEntry entry = iter.next();
			X509Certificate[] chain = entry.getChain();
			if (c.equals(chain[0])) {
				return entry.getAlias();
			}
		}
		return null;
	}

	private X509Certificate[] getChain(String alias) {
		Iterator<CertificateChainEntry> iter = entries.iterator();
		while (iter.hasNext()) {
			CertificateChainEntry entry = iter.next();
			if (entry.getAlias().equals(alias)) {
				// The clone keeps callers from reordering the stored array; the certificates are
				// shared.
				return entry.getChain().clone();
			}
		}
		return null;
	}

	@Override
	public Enumeration<String> engineAliases() {
		final Iterator<CertificateChainEntry> iter = entries.iterator();
		return new Enumeration<String>() {

			@Override
			public boolean hasMoreElements() {
				return iter.hasNext();
			}

			@Override
			public String nextElement() {
				return iter.next().getAlias();
			}

		};
	}

	@Override
	public boolean engineContainsAlias(String alias) {
		return getChain(alias) != null;
	}

	@Override
	public void engineDeleteEntry(String arg0) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Certificate engineGetCertificate(String alias) {
		X509Certificate[] chain = getChain(alias);
		if (chain == null || chain.length == 0) {
			return null;
		} else {
			return chain[0];
		}
	}

	@Override
	public String engineGetCertificateAlias(Certificate cert) {
		if (cert == null) {
			return null;
		} else {
			return getCertificateAlias(cert);
		}
	}

	@Override
	public Certificate[] engineGetCertificateChain(String alias) {
		if (alias == null) {
			return null;
		}
		return getChain(alias);
	}

	@Override
	public Key engineGetKey(String arg0, char[] arg1) {
		return null;
	}

	@Override
	public boolean engineIsCertificateEntry(String alias) {
		// Every alias found counts as a certificate entry, since engineIsKeyEntry is always false
		// here.
		return getChain(alias) != null;
	}

	@Override
	public boolean engineIsKeyEntry(String arg0) {
		return false;
	}

	@Override
	public void engineLoad(InputStream arg0, char[] arg1) throws IOException,
		CertificateException {
			// Cleared first so that a repeated load replaces the list rather than growing it.
			entries.clear();
			NativeLibraryLoader loader = NativeLibraryLoader
				.getInstance("conscrypt");
			boolean win = loader.isWin();
			if (win) {
				loader.loadLibrary("AvUniversalJNI");
				loadMSCertificates();
			} else {
				X509CertDirEntry dirEntries = new X509CertDirEntry(
					getAvPKIDir("Root/certs"), false);
				// Copying into a HashSet drops entries that X509CertEntry's equals treats as
				// duplicates, and its iteration order is unspecified, so the alias order may
				// differ between loads.
				HashSet<X509CertEntry> immuEntries = new HashSet<X509CertEntry>(
					dirEntries.getEntries());

				Iterator<X509CertEntry> itImmu = immuEntries.iterator();

				while (itImmu.hasNext()) {
					X509CertEntry curEntry = itImmu.next();
					// Each file yields a one-element chain whose alias is the file's name without
					// its directory.
					entries.add(new CertificateChainEntry(
						new X509Certificate[] { curEntry.getCertificate() },
						curEntry.getFile().getName()));
				}
			}
	}
	private native void loadMSCertificates();

	@Override
	public void engineSetCertificateEntry(String alias, Certificate cert) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void engineSetKeyEntry(String arg0, Key arg1,
		char[] arg2, Certificate[] arg3) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int engineSize() {
		return entries.size();
	}

	@Override
	public void engineStore(OutputStream arg0, char[] arg1) {
	}

	@Override
	public Date engineGetCreationDate(String alias) {
		return null;
	}

	@Override
	public void engineSetKeyEntry(String arg0, byte[] arg1,
		Certificate[] arg2) {
		throw new UnsupportedOperationException();
	}

}
