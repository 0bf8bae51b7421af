/*
 * A read-only KeyStoreSpi that fetches each certificate and key on demand from the PKCS#11 engine
 * through native calls, always appending ",nocache=true" to the alias sent to the engine.
 * engineLoad seeds the alias set from the personal store index file. Lookups that succeed add
 * their plain alias. Every mutating operation throws UnsupportedOperationException.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.util.PersonalStoreIndex;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.spec.SecretKeySpec;

public class AvKeyStoreNoCache extends KeyStoreSpi {

	private static final String OPERATION_NOT_SUPPORTED = "Operation not supported";

	private static final String READ_ONLY_MSG = "Read only token";

	private static final String UNABLE_TO_READ_PRIVATE_KEY_MSG = "Unable to read private key from smart card";

	/**
	 * These lists record aliases whose certificate or private key was actually loaded. allEntries
	 * also holds every alias from the index and drives engineAliases, engineContainsAlias and
	 * engineSize.
	 */
	private List<String> certEntries = new ArrayList<String>();

	private List<String> keyEntries = new ArrayList<String>();

	private Set<String> allEntries = new HashSet<String>();

	/**
	 * For example, "user1" becomes "user1,nocache=true"; null passes through unchanged.
	 */
	private String addNoCacheSuffix(String alias) {
		if (alias == null)
			return alias;
		return alias + ",nocache=true";
	}

	/**
	 * Never returns null. An InvalidKeyException is printed and leaves ctx at 0, which ends in
	 * UnrecoverableKeyException like any other zero handle.
	 */
	private OpenSSLKey loadPrivateKey(String alias, char[] password) throws UnrecoverableKeyException {
		long ctx = 0;
		OpenSSLEngine engine = AvProvider.getPKCS11Engine();
		try {
			ctx = NativeCrypto.ENGINE_stb_load_private_key(engine.getContext(), alias, password);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
		if (ctx == 0) {
			throw new UnrecoverableKeyException(UNABLE_TO_READ_PRIVATE_KEY_MSG);
		} else {
			return new OpenSSLKey(ctx, engine, alias);
		}
	}

	/**
	 * Any exception from the native call is rethrown as an undeclared UnrecoverableKeyException. A
	 * null result returns null, and any other byte array becomes a DES SecretKeySpec whatever its
	 * length.
	 */
	private Key loadSecretKey(String alias, char[] password) {
		OpenSSLEngine engine = AvProvider.getPKCS11Engine();

		byte[] secretKey;
		try {
			secretKey = NativeCrypto.ENGINE_stb_load_secret_key(engine.getContext(), alias, password);
		} catch (Exception e) {
			UnrecoverableKeyException ex =
				new UnrecoverableKeyException("unable to load secret key, alias: " + alias);
			ex.initCause(e);
			throw sneakyThrow(ex);
		}
		if (secretKey == null) {
			return null;
		} else {
			return new SecretKeySpec(secretKey, 0, secretKey.length, "DES");
		}
	}

	@Override
	public Enumeration<String> engineAliases() {
		return Collections.enumeration(allEntries);
	}

	@Override
	public boolean engineContainsAlias(String alias) {
		return allEntries.contains(alias);
	}

	@Override
	public void engineDeleteEntry(String alias) {
		throw new UnsupportedOperationException(READ_ONLY_MSG);
	}

	@Override
	public Certificate engineGetCertificate(String alias) {
		// The suffixed alias goes to the engine, while the plain alias is kept for the bookkeeping
		// below.
		String plainAlias = alias;
		alias = addNoCacheSuffix(alias);
		OpenSSLEngine engine = AvProvider.getPKCS11Engine();
		long x509ref = NativeCrypto.ENGINE_stb_load_cert_ctrl(engine.getContext(), alias);
		if (x509ref == 0)
			return null;

		Certificate result = null;
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			byte[] encoded = NativeCrypto.i2d_X509(x509ref);
			// The native certificate is freed as soon as it is encoded, before parsing, so the
			// later return paths need no cleanup.
			NativeCrypto.X509_free(x509ref);
			// An empty encoding or a parse failure returns null, just like a missing certificate,
			// and neither records the alias.
			if (encoded == null || encoded.length == 0)
				return null;
			result = cf.generateCertificate(new ByteArrayInputStream(encoded));
		} catch (CertificateException e) {
			e.printStackTrace();
			return null;
		}

		// The alias recorded here is the plain alias. It is recorded only when parsing
		// succeeded.
		if (!certEntries.contains(plainAlias)) {
			certEntries.add(plainAlias);
		}
		if (!allEntries.contains(plainAlias)) {
			allEntries.add(plainAlias);
		}

		return result;
	}

	@Override
	public String engineGetCertificateAlias(Certificate cert) {
		throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED);
	}

	@Override
	public Certificate[] engineGetCertificateChain(String alias) {
		// A one-element chain, or null when no certificate is found.
		Certificate cert = engineGetCertificate(alias);
		if (cert == null)
			return null;
		return new X509Certificate[] { (X509Certificate) cert };
	}

	@Override
	public Date engineGetCreationDate(String alias) {
		throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED);
	}

	@Override
	public Key engineGetKey(String alias, char[] password)
			throws NoSuchAlgorithmException, UnrecoverableKeyException {
		String plainAlias = alias;
		alias = addNoCacheSuffix(alias);
		// Key loading is serialized on this store; certificate lookups are not.
		synchronized (this) {
			// The check sees the suffixed alias: "secret,k1" becomes "secret,k1,nocache=true", and
			// substring(7) passes "k1,nocache=true" to the engine. Secret keys are not added to
			// the alias lists.
			if (alias.startsWith("secret,")) {
				return loadSecretKey(alias.substring(7), password);
			}

			OpenSSLKey sslkey = loadPrivateKey(alias, password);
			if (sslkey != null)
			{
				if (!keyEntries.contains(plainAlias))
					keyEntries.add(plainAlias);
				if (!allEntries.contains(plainAlias))
					allEntries.add(plainAlias);
				return sslkey.getPrivateKey();
			}
			return null;
		}
	}

	@Override
	public boolean engineIsCertificateEntry(String alias) {
		// Both type checks only test membership, so any known alias reports as both a certificate
		// entry and a key entry.
		return engineContainsAlias(alias);
	}

	@Override
	public boolean engineIsKeyEntry(String alias) {
		return engineContainsAlias(alias);
	}

	@Override
	public void engineLoad(InputStream stream, char[] password) throws IOException {
		// The engine context is fetched and its value discarded. The stream and password are
		// ignored, and aliases come only from the index file. Loading again adds to the existing
		// set, where duplicates collapse.
		AvProvider.getPKCS11Engine().getContext();

		PersonalStoreIndex index = new PersonalStoreIndex();
		File indexFile = PersonalStoreIndex.getIndexFile();
		index.load(indexFile);
		for (String entry : index.getEntries()) {
			allEntries.add(entry);
		}
	}

	@Override
	public void engineSetCertificateEntry(String alias, Certificate cert) {
		throw new UnsupportedOperationException(READ_ONLY_MSG);
	}

	@Override
	public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
		throw new UnsupportedOperationException(READ_ONLY_MSG);
	}

	@Override
	public int engineSize() {
		return allEntries.size();
	}

	@Override
	public void engineStore(OutputStream stream, char[] password) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) 
	{
		throw new UnsupportedOperationException(READ_ONLY_MSG);
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Uses the same erased cast as AbstractTokenKeyStore: the checked throwable propagates
		// unchanged and the method never returns.
		throw (T) thrown;
	}
}
