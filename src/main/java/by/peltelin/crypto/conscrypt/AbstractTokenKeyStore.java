/*
 * Abstract base for smart-card key stores, with one cached instance per provider type. getInstance
 * builds each instance reflectively from the type's implementation class and then overwrites
 * provType with the requested type. The constructor runs the subclass's load() and records whether
 * it succeeded, so checkSupport can later refuse a store whose native classes were missing.
 * ProvType maps numeric ids and provider names to types. loadEntryFromFile turns an index entry's
 * certificate file into a KeyEntry tagged with the type resolved from its provider name.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.util.PersonalStoreIndex;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class AbstractTokenKeyStore {
	/**
	 * Keyed by ProvType, so BIGN and BIGN1 get separate instances even though they share id 1 and
	 * the same class. Access goes through the synchronized getInstance.
	 */
	private static final Map<ProvType, SmartCardKeyStore> impls
		= new HashMap<ProvType, SmartCardKeyStore>();

	private ProvType provType;

	/**
	 * Stays false unless load() returns normally in the constructor. When it does not, cause holds
	 * the NoClassDefFoundError.
	 */
	private boolean supported;

	private Throwable cause;

	public abstract void load();

	public abstract KeyEntry createEntryFromIndex(PersonalStoreIndex.StoreEntry e,
			CertificateFactory cf);

	public abstract Enumeration<String> enumerateAliases(String providerName);

	public abstract Collection<String> listDeviceSerials();

	public abstract PrivateKey getKey(KeyEntry e, char[] password);

	public abstract PublicKey getPublicKey(KeyEntry e, char[] password);

	public abstract void setCertificate(KeyEntry e,
			X509Certificate x509Certificate);

	public abstract X509Certificate getCertificate(KeyEntry e,
			CertificateFactory cf);


	public enum ProvType {
		UNKNOWN(-1, "Unknown", null),
		BASE(0, "AvToken", SmartCardKeyStore.class),
		BIGN(1, "AvBign", SmartCardKeyStore.class),
		BIGN1(1, "bign_hw", SmartCardKeyStore.class),
		HSM(2, "AvHSM", SmartCardKeyStore.class),
		HSM1(2, "hsm", SmartCardKeyStore.class),
		/**
		 * AVKEY is known but has no implementation class, so getInstance rejects it and
		 * getSupportedImplNames leaves it out.
		 */
		AVKEY(3, "PeltelinKey", null);

		private final int id;
		private final String name;
		private final Class<SmartCardKeyStore> implClass;

		private ProvType(int id, String name,
				Class<SmartCardKeyStore> implClass) {
			this.id = id;
			this.name = name;
			this.implClass = implClass;
		}

		public final int getId() {
			return id;
		}

		public final Class<SmartCardKeyStore> getImplClass() {
			return implClass;
		}

		public final String getName() {
			return name;
		}

		/**
		 * Matching is exact and case-sensitive. A null or unmatched name yields UNKNOWN rather
		 * than an exception.
		 */
		public static ProvType valueOfName(String name) {
			for (ProvType t: values()) {
				if (t.name.equals(name))
					return t;
			}
			return UNKNOWN;
		}

		/**
		 * Ids are not unique, and the scan stops at the first match in declaration order. So
		 * valueOf(1) always returns BIGN and valueOf(2) returns HSM.
		 */
		public static ProvType valueOf(int id) {
			for (ProvType t: values()) {
				if (t.id == id) {
					return t;
				}
			}
			return UNKNOWN;
		}

		public final boolean isKnown() {
			return this != UNKNOWN;
		}
	}

	/**
	 * Creates the store at most once per type. The reflective no-arg constructor runs load(), and
	 * the type is stamped afterwards because the constructor can only default it to BASE. A
	 * creation failure is wrapped in ProviderException and nothing is cached, so a later call
	 * tries again.
	 */
	public static synchronized SmartCardKeyStore getInstance(ProvType type) {
		if (!impls.containsKey(type)) {
			Class<SmartCardKeyStore> implClass = type.getImplClass();
			if (!type.isKnown() || implClass == null) {
				throw new ProviderException("unsupported keystore impl for"
					+ " internal prov type: " + type);
			}
			SmartCardKeyStore keyStore;
			try {
				keyStore = implClass.newInstance();
				((AbstractTokenKeyStore) keyStore).provType = type;
			} catch (Exception e) {
				throw new ProviderException("could not create token key store"
					+ " instance", e);
			}
			impls.put(type, keyStore);
		}
		return impls.get(type);
	}

	public static String[] getSupportedImplNames() {
		List<String> impls = new ArrayList<String>();
		for (ProvType type: ProvType.values()) {
			if (type.isKnown() && (type.getImplClass() != null))
				impls.add(type.getName());
		}
		// Names come out in declaration order: AvToken, AvBign, bign_hw, AvHSM, hsm.
		return impls.toArray(new String[impls.size()]);
	}

	private void markNotSupported(Throwable cause) {
		supported = false;
		this.cause = cause;
	}

	/**
	 * Throws the checked UnrecoverableKeyException without declaring it, with the load failure as
	 * its cause. Callers cannot assume that only unchecked exceptions escape.
	 */
	public void checkSupport() {
		if (!supported) {
			UnrecoverableKeyException ex = new UnrecoverableKeyException(
				"Device type associated with selected certificate is not" +
				" installed or not configured properly");
			ex.initCause(cause);
			throw sneakyThrow(ex);
		}
	}

	public ProvType getProvType() {
		return provType;
	}

	public boolean isSupported() {
		return supported;
	}

	/**
	 * BASE is the first constant whose impl class is SmartCardKeyStore, so provType starts as
	 * BASE; getInstance sets the type it was asked for. Only NoClassDefFoundError from load() marks
	 * the store unsupported; any other exception escapes the constructor.
	 */
	public AbstractTokenKeyStore() {
		for (ProvType type: ProvType.values()) {
			if (type.getImplClass() == SmartCardKeyStore.class) {
				provType = type;
				break;
			}
		}

		try {
			load();
			supported = true;
		} catch (NoClassDefFoundError e) {
			markNotSupported(e);
		}
	}

	public KeyEntry loadEntryFromFile(PersonalStoreIndex.StoreEntry e, CertificateFactory cf)
			throws IOException, CertificateException {
		// A certificate that is not X.509 causes a ClassCastException, and the stream is closed in
		// every case. An unknown provider name in the index yields a KeyEntry typed UNKNOWN.
		InputStream in = new FileInputStream(e.getCertFile());

		try {
			X509Certificate cert =
				(X509Certificate)cf.generateCertificate(in);
			return new KeyEntry(cert, e.getLabel(),
				ProvType.valueOfName(e.getProviderType()),
				e.getDeviceSerial());
		} finally {
			in.close();
		}
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased, so the original checked throwable propagates unchanged. The
		// RuntimeException return type only lets callers write throw sneakyThrow(ex); the method
		// never returns.
		throw (T) thrown;
	}
}
