/*
 * Read-only KeyStoreSpi that lists personal certificates together with the token provider type of
 * each. engineLoad rebuilds the in-memory entry list. On Windows it loads a JNI library and calls
 * the native loadMSCertificates. Elsewhere it walks the personal store index, matches each record
 * to a PKCS#11 slot by device serial and asks the matching SmartCardKeyStore for the certificate.
 * Every lookup then scans that list linearly, so a load must run before any query returns data;
 * every mutator throws UnsupportedOperationException and engineStore writes nothing.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.util.NativeLibraryLoader;
import by.peltelin.crypto.conscrypt.util.PKCS11SlotHelper;
import by.peltelin.crypto.conscrypt.util.PKCS11SlotInfo;
import by.peltelin.crypto.conscrypt.util.PersonalStoreIndex;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.ProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class AvPersonalKeyStore extends KeyStoreSpi {

	/**
	 * X.509 factory created on the first engineLoad and kept for later loads; generateCertificate
	 * relies on it being set.
	 */
	private CertificateFactory cf;

	/**
	 * Entries are kept in load order; when aliases repeat, the lookups below return the first
	 * match.
	 */
	private List<KeyEntry> entries = new ArrayList<KeyEntry>();

	private boolean win;

	/**
	 * Appends every certificate parsed from encoded to certList. Any failure, including cf still
	 * being null, is swallowed, so a blob that cannot be parsed adds nothing.
	 */
	private void generateCertificate(byte[] encoded,
		Collection<Certificate> certList) {
		try {
			certList.addAll(cf.generateCertificates(new ByteArrayInputStream(
				encoded)));
		} catch (Throwable e) {
		}
	}

	/**
	 * Copies certList into an array chain and adds a KeyEntry under label, with the provider type
	 * mapped from provType by ProvType.valueOf; any exception is swallowed and no entry is added.
	 */
	private void generateCertificateChainAndKey(String label,
		Collection<X509Certificate> certList, int provType) {
		try {
			X509Certificate[] chain = new X509Certificate[certList.size()];
			chain = certList.toArray(chain);
			entries.add(new KeyEntry(chain, label, AbstractTokenKeyStore.ProvType.valueOf(provType)));
		} catch (Throwable e) {
		}
	}
	
	private native void loadMSCertificates();

	/**
	 * Compares c only with the first certificate of each chain, so an intermediate or root
	 * certificate yields null; entries without a chain are skipped.
	 */
	private String getCertificateAlias(Certificate c) {
		Iterator<KeyEntry> iter = entries.iterator();
		while (iter.hasNext()) {
			KeyEntry entry = iter.next();
			X509Certificate[] chain = entry.getChain();
			if (chain == null) {
				continue;
			}
			if (c != null && c.equals(chain[0])) {
				return entry.getAlias();
			}
		}
		return null;
	}

	/**
	 * Returns a copy of the array so callers cannot reorder the stored chain, though the
	 * certificates themselves are shared. An entry with a null chain is passed over and the search
	 * goes on to later entries.
	 */
	private X509Certificate[] getChain(String alias) {
		Iterator<KeyEntry> iter = entries.iterator();
		while (iter.hasNext()) {
			KeyEntry entry = iter.next();
			if (entry.getAlias().equals(alias)) {
				X509Certificate[] chain = entry.getChain();
				if (chain != null) {
					return chain.clone();
				}
			}
		}
		return null;
	}
	
	private KeyEntry getEntry(String alias){
		Iterator<KeyEntry> iter = entries.iterator();
		while (iter.hasNext()) {
			KeyEntry entry = iter.next();
			if (entry.getAlias().equals(alias)) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * UNKNOWN is the fallback for an absent alias, and engineIsKeyEntry reads it as "not a key
	 * entry".
	 */
	private AbstractTokenKeyStore.ProvType getProvType(String alias) {
		Iterator<KeyEntry> iter = entries.iterator();
		while (iter.hasNext()) {
			KeyEntry entry = iter.next();
			if (entry.getAlias().equals(alias)) {
				return entry.getProvType();
			}
		}
		return AbstractTokenKeyStore.ProvType.UNKNOWN;
	}

	@Override
	public Enumeration<String> engineAliases() {
		// The enumeration walks the live list, so a reload while it is in use makes ArrayList's
		// iterator throw ConcurrentModificationException.
		final Iterator<KeyEntry> iter = entries.iterator();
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
		// Any alias with a chain counts here. engineIsCertificateEntry excludes aliases that are
		// key entries, so no alias is both.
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
		}
		return getCertificateAlias(cert);
	}

	@Override
	public Certificate[] engineGetCertificateChain(String alias) {
		if (alias == null) {
			return null;
		}
		return getChain(alias);
	}

	@Override
	public Key engineGetKey(String alias, char[] password) {
		// Always null, whatever the alias or password.
		return null;
	}

	@Override
	public boolean engineIsCertificateEntry(String alias) {
		return getChain(alias) != null && !engineIsKeyEntry(alias);
	}

	@Override
	public boolean engineIsKeyEntry(String alias) {
		if (alias == null) {
			return false;
		}
		// True exactly when the alias exists and its provider type is known; it does not check
		// that a chain is present.
		AbstractTokenKeyStore.ProvType provType = getProvType(alias);
		if (!provType.isKnown()) {
			return false;
		}
		return true;
	}

	@Override
	public void engineLoad(InputStream arg0, char[] arg1) throws IOException,
		CertificateException {
		// Cleared first so that a repeated load replaces the entries rather than appending to
		// them.
		entries.clear();
		if (cf == null) {
			cf = CertificateFactory.getInstance("X.509");
		}
		try {
			NativeLibraryLoader loader = NativeLibraryLoader
				.getInstance("conscrypt");
			win = loader.isWin();
			if (win) {
				loader.loadLibrary("AvUniversalJNI");
				loadMSCertificates();
			} else {
				PersonalStoreIndex index = new PersonalStoreIndex();
				index.load(PersonalStoreIndex.getIndexFile());
				List<String> indexEntries = index.getEntries();
				for (String indexEntryString : indexEntries) {
					try {
						PersonalStoreIndex.StoreEntry entry = PersonalStoreIndex.StoreEntry.parse(indexEntryString,
							0);
						AbstractTokenKeyStore.ProvType type = AbstractTokenKeyStore.ProvType.valueOfName(entry
							.getProviderType());
						// Records are skipped when the provider type is unknown, when there is no
						// slot list, when no slot carries the serial, or when the token has no
						// certificate.
						if (!type.isKnown()) {
							continue;
						}
						SmartCardKeyStore store = AbstractTokenKeyStore
							.getInstance(type);
						PKCS11SlotInfo[] equitantSlots = PKCS11SlotHelper
							.getSlotList(entry.getProviderType());
						if (equitantSlots == null) {
							continue;
						}
						int slot_id = -1;
						// Serials are compared trimmed and case-insensitively, and the loop does
						// not stop at a match, so if several slots carry the serial the last one
						// wins.
						for (int i = 0; i < equitantSlots.length; i++) {
							if (equitantSlots[i].getSerialNumber().trim()
								.equalsIgnoreCase(entry.getDeviceSerial())) {
								slot_id = equitantSlots[i].getSlotID();
							}
						}
						if (slot_id == -1) {
							continue;
						}
						// Example: provider type P, label L, serial S and slot 3 give
						// "prov=P,label=L,dev_serial=S,slot_id=3", the same string used to ask the
						// token store for the certificate.
						String certificateAlias = "prov="
							+ entry.getProviderType() + ",label="
							+ entry.getLabel() + ",dev_serial="
							+ entry.getDeviceSerial() + ",slot_id=" + slot_id;
						X509Certificate certificate = (X509Certificate) store
							.engineGetCertificate(certificateAlias);
						if (certificate == null) {
							continue;
						}
						KeyEntry keyEntry = new KeyEntry(
							certificate, 
							certificateAlias, 
							type);
						entries.add(keyEntry);
					} catch (IOException e) {
						// An IOException affects only its own record, which is skipped after the
						// stack trace is printed.
						e.printStackTrace();
					}
				}
			}
		} catch (KeyStoreException e) {
			// A KeyStoreException from any step ends the whole load as a ProviderException, and
			// entries added before it remain.
			throw new ProviderException(e.getMessage(), e);
		}
	}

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
