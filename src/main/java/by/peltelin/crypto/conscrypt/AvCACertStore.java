/*
 * Serves CA certificates and CRLs, either from the Windows system store through native methods or
 * from directories under the user's .avpki folder. The constructor picks the backend from the
 * platform reported by NativeLibraryLoader and resolves the CRL refresh interval. When given
 * import parameters, it also installs a CertStoreImport into them so callers can look up and
 * replace a CRL per issuer. engineGetCertificates and engineGetCRLs then query the chosen backend
 * and apply the selector.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.util.ByteArrayUtil;
import by.peltelin.crypto.conscrypt.util.NativeLibraryLoader;
import by.peltelin.crypto.conscrypt.x509.X509CRLDirEntry;
import by.peltelin.crypto.conscrypt.x509.X509CRLEntry;
import by.peltelin.crypto.conscrypt.x509.X509CertDirEntry;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.security.ProviderException;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.CRLSelector;
import java.security.cert.CertSelector;
import java.security.cert.CertStoreException;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AvCACertStore extends CertStoreSpi {

   /**
    * Set only on the non-Windows path. On Windows, the system store is read through native methods
    * instead.
    */
   private X509CertDirEntry certsDir;

   private X509CRLDirEntry crlsDir;

   /**
    * Created lazily by the two parsing helpers.
    */
   private CertificateFactory cf;

   // is windows?
   private final boolean win;

	public AvCACertStore(CertStoreParameters parameters)
			throws InvalidAlgorithmParameterException {
		super(parameters);

		// Precedence, lowest first: a 20-minute default (1,200,000 ms), then the refresh time from
		// AvCaCertStoreParams, then the system property. Import parameters are a different class,
		// so passing them keeps the default.
		long updateInterval = getDefaultRefreshTime();
		if (parameters instanceof AvCaCertStoreParams) {
			updateInterval = ((AvCaCertStoreParams)parameters)
				.getCrlRefreshTime();
		}
		// the system property, in minutes, overrides the interval
		try {
			// A missing or non-numeric property makes parseInt throw, and the swallowed exception
			// leaves the earlier value in place. For example, "5" gives 5 * 60 * 1000 = 300,000
			// ms.
			int intervalMinutes =
				Integer.parseInt(System.getProperty(
					"by.peltelin.crypto.provider.certstore.crlupdateinterval"));
			updateInterval = intervalMinutes * 60 * 1000;
		} catch (Exception e) {
		}

		AvCaCertStoreImportParams importParams = null;
		if (parameters instanceof AvCaCertStoreImportParams) {
			importParams = (AvCaCertStoreImportParams)parameters;
		}

		try {
			NativeLibraryLoader libLoader =
				NativeLibraryLoader.getInstance("conscrypt");
			// win is final and assigned only here. Any IOException or CertificateException from
			// either backend becomes a ProviderException, so construction fails outright.
			win = libLoader.isWin();

			if (win) {
				loadWindows(importParams, libLoader);
			} else {
				loadDirectory(importParams, updateInterval);
			}
		} catch (IOException exception) {
			throw new ProviderException(exception.getMessage(), exception);
		} catch (CertificateException exception) {
			throw new ProviderException(exception.getMessage(), exception);
		}
	}

	/**
	 * Appends every CRL parsed from bytes to crls. Any failure, including a missing X.509 factory,
	 * is swallowed before addAll, leaving crls unchanged.
	 */
	private void generateCRL(byte[] bytes, Collection<CRL> crls) {

		try {
			if (cf == null) {
				cf = CertificateFactory.getInstance("X.509");
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			Collection<? extends java.security.cert.CRL> readcrl =
				cf.generateCRLs(bais);
			crls.addAll(readcrl);
		} catch (Throwable e) {
			// we don't report errors for certstore
		}
	}

	/**
	 * Works like generateCRL but for certificates; a parse failure adds nothing and reports
	 * nothing.
	 */
	private void generateCertificate(byte[] bytes,
			Collection<java.security.cert.Certificate> certs) {
		try {
			if (cf == null) {
				cf = CertificateFactory.getInstance("X.509");
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			Collection<? extends Certificate> readcert = cf.generateCertificates(bais);
			certs.addAll(readcert);
		} catch (Throwable e) {
		}
	}

	/**
	 * These fill the given set from the Windows system store or import DER CRL bytes into it. They
	 * work only after loadWindows has loaded the native library.
	 */
	private native void loadMSCertificates(Set<X509Certificate> certs);

	private native void loadMSCRLs(Set<X509CRL> crls);

	private native boolean importMSCRL(byte[] crlData);

	// CertStoreSpi API
	@Override
	public Collection<? extends CRL> engineGetCRLs(CRLSelector selector)
		throws CertStoreException {
		// Each call re-reads the system store, so results reflect changes made after construction.
		// A null selector returns everything; otherwise non-matching CRLs are removed in place.
		if (win) {
			final HashSet<X509CRL> crls = new HashSet<X509CRL>();
			loadMSCRLs(crls);

			if (selector != null) {
				Iterator<X509CRL> it = crls.iterator();
				while (it.hasNext()) {
					if (!selector.match(it.next()))
						it.remove();
				}
			}
			return crls;
		} else {
			final HashSet<java.security.cert.CRL> crls =
				new HashSet<java.security.cert.CRL>();
			try {
				// The selector is passed through to the directory entry, which does the filtering.
				// Its checked failures become CertStoreException.
				crls.addAll(crlsDir.getCRLs(selector));
				return crls;
			} catch (IOException e1) {
				throw new CertStoreException(e1.getMessage(), e1);
			} catch (CertificateException e1) {
				throw new CertStoreException(e1.getMessage(), e1);
			} catch (CRLException e1) {
				throw new CertStoreException(e1.getMessage(), e1);
			}
		}
	}

	@Override
	public Collection<? extends Certificate> engineGetCertificates(
			CertSelector selector) throws CertStoreException {
		if (win) {
			final HashSet<X509Certificate> certs =
				new HashSet<X509Certificate>();
			// Reloaded on every call and filtered the same way as the CRLs.
			loadMSCertificates(certs);

			if (selector != null) {
				Iterator<X509Certificate> it = certs.iterator();
				while (it.hasNext()) {
					if (!selector.match(it.next()))
						it.remove();
				}
			}
			return certs;
		} else {
			final HashSet<java.security.cert.Certificate> certs =
				new HashSet<java.security.cert.Certificate>();
			try {
				certs.addAll(certsDir.getCertificates(selector));
				return certs;
			} catch (CertificateException e) {
				throw new CertStoreException(e.getMessage(), e);
			} catch (IOException e) {
				throw new CertStoreException(e.getMessage(), e);
			}
		}
	}

	private void loadDirectory(AvCaCertStoreImportParams params,
		long updateInterval) throws IOException, CertificateException {
		// Certificates come from .avpki/CA/certs and CRLs from .avpki/CA/crls. Only the CRL
		// directory receives the refresh interval.
		certsDir = new X509CertDirEntry(getAvPKIDir("CA/certs"), false);
		crlsDir = new X509CRLDirEntry(getAvPKIDir("CA/crls"), true,
			updateInterval);
		if (params != null) {
			// Installed only when import parameters were passed. Callers then use it to find the
			// stored CRL for an issuer and write a replacement.
			params.setImpl(new CertStoreImport() {
				public CertStoreEntryHandle<X509CRL> createCRLHandle(
						X509CRL crl) throws CertStoreException {
					try {
						// get SHA1 hash, it will be file name
						byte[] subject = crl.getIssuerX500Principal().
							getEncoded();
						// The name depends only on the issuer's DER-encoded name, so every CRL
						// from one issuer maps to the same file name.
						MessageDigest dgst = MessageDigest.getInstance("SHA1");
						byte[] name = dgst.digest(subject);
						final String fileName = ByteArrayUtil.toHexString(name)
							+ ".crl";
						return new FileCertStoreEntryHandle(crl, fileName);
					} catch (Exception e) {
						throw new CertStoreException(e.getMessage(), e);
					}
				}

    			public CertStoreEntryHandle<X509CRL> findOldCRL(X509CRL crl)
    					throws CertStoreException {
    				try {
    					// Returns null when the directory holds no matching CRL; otherwise the
    					// handle reuses the existing file's name.
    					X509CRLEntry ent =
    						crlsDir.findEntry(crl);
						if (ent != null) {
							return new FileCertStoreEntryHandle(ent.getCRL(),
								ent.getFile().getName());
						}
						return null;
					} catch (Exception e) {
						throw new CertStoreException(e.getMessage(), e);
					}
				}

				public boolean importCRL(CertStoreEntryHandle<X509CRL> crl)
						throws CertStoreException {
					try {
						// Only FileCertStoreEntryHandle works here. Any other handle type throws
						// ClassCastException, which is reported as CertStoreException. Returns
						// true whenever updateCRL does not throw.
						crlsDir.updateCRL(crl.get(),
							((FileCertStoreEntryHandle)crl).fileName);
					} catch (Exception e) {
						throw new CertStoreException(e.getMessage(), e);
					}
					return true;
				}
			});
		}
	}

	private void loadWindows(AvCaCertStoreImportParams params,
		NativeLibraryLoader libLoader) throws IOException {
		// Must run before any of the native methods is called.
		libLoader.loadLibrary("AvUniversalJNI");
		if (params != null) {
			params.setImpl(new CertStoreImport() {
				public CertStoreEntryHandle<X509CRL> createCRLHandle(X509CRL crl) {
					return new WindowsCertStoreItemHolder(crl);
				}

				public CertStoreEntryHandle<X509CRL> findOldCRL(X509CRL crl)
						throws CertStoreException {
					// Finds stored CRLs by issuer and returns a handle for the first X509CRL. With
					// several matches, the pick follows HashSet iteration order; with none, the
					// result is null.
					X509CRLSelector selector = new X509CRLSelector();
					selector.addIssuer(crl.getIssuerX500Principal());
					Collection<? extends CRL> match =
						AvCACertStore.this.engineGetCRLs(selector);
					for (CRL ent: match) {
						if (!(ent instanceof X509CRL))
							continue;
						return createCRLHandle((X509CRL)ent);
					}
					return null;
				}

				public boolean importCRL(CertStoreEntryHandle<X509CRL> crl)
					throws CertStoreException {
					try {
						// The result is whatever the native import reports. An encoding failure
						// becomes CertStoreException.
						return importMSCRL(crl.get().getEncoded());
					} catch (CRLException ex) {
						throw new CertStoreException(ex.getMessage(), ex);
					}
				}
			});
		}
	}

	@Override
	public void finalize() throws Throwable {
		// super.finalize still runs if stopping the CRL thread throws.
		try {
			crlsDir.stopThread();
		} finally {
			super.finalize();
		}
	}

	private long getDefaultRefreshTime() {
		return 20 * 60 * 1000;
	}

	/**
	 * Builds the path without checking that it exists. For example, "CA/crls" resolves to
	 * .avpki/CA/crls under the user's home directory.
	 */
	public static File getAvPKIDir(String name) {
		String userHome = System.getProperty("user.home");
		File homeDir = new File(userHome, ".avpki");
		File hidden_dir = new File(homeDir, name);
		return hidden_dir;
	}

	/**
	 * Wraps a CRL for the Windows import path, where no file name is needed.
	 */
	public static final class WindowsCertStoreItemHolder
			implements CertStoreEntryHandle<X509CRL> {
		private X509CRL item;

		public WindowsCertStoreItemHolder(X509CRL item) {
			this.item = item;
		}

		public X509CRL get() {
			return item;
		}

		@Override
		public void set(X509CRL item) {
			this.item = item;
		}
	}

	/**
	 * Pairs a CRL with the file name it will be written under. set replaces the CRL but keeps the
	 * name.
	 */
	public static final class FileCertStoreEntryHandle
			implements CertStoreEntryHandle<X509CRL> {
		private X509CRL item;

		private String fileName;

		public FileCertStoreEntryHandle(X509CRL item, String fileName) {
			this.item = item;
			this.fileName = fileName;
		}

		public X509CRL get() {
			return item;
		}

		@Override
		public void set(X509CRL item) {
			this.item = item;
		}
	}
}
