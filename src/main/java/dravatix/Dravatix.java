/*
 * Java side of a bridge to native code run through the gomobile Seq runtime. Loading the class
 * first readies Seq and then the native library state. newManager then hands Java implementations
 * of the storage and key interfaces to native code and returns a Manager. Each nested proxy class
 * wraps a native-side object identified by an int refnum and forwards every interface call to a
 * native method, so each interface here can be backed by a Java object or a native one. All
 * proxies share one pattern: the constructor registers the refnum with Seq, and incRefnum adds a
 * reference before the refnum is handed back across the boundary.
 */
package dravatix;

import go.Seq;

public abstract class Dravatix {
	/**
	 * Private constructor on an abstract class, so nothing can instantiate it; it only holds
	 * static members and the nested proxies.
	 */
	private Dravatix() {
	}

	/**
	 * Has no body; calling it only forces class initialisation, which runs the static block below
	 * if it has not run yet.
	 */
	public static void touch() {
	}

	private static native void _init();

	/**
	 * The storage and key arguments are Java interface objects, so native code can call back into
	 * them through Seq.
	 */
	public static native Manager newManager(String config, ManagerStorage managerStorage, PlainTokenStorage tokenStorage, KeyStore keyStore);

	static {
		// Seq is touched before _init because _init is a native method and needs the runtime that
		// Seq sets up.
		Seq.touch();
		_init();
	}

	public static final class proxyToken implements Seq.Proxy, Token {
		/**
		 * Handle of the native object this proxy stands for; it is fixed for the proxy's lifetime
		 * and is the key Seq tracks it under.
		 */
		private final int refnum;

		@Override
		public final int incRefnum() {
			Seq.incGoRef(this.refnum, this);
			return this.refnum;
		}

		/**
		 * Registers this proxy with Seq under the refnum, tying the reference tracking of the
		 * native object to this Java object.
		 */
		public proxyToken(int refnum) {
			this.refnum = refnum;
			Seq.trackGoRef(refnum, this);
		}

		/**
		 * Every Token method in this proxy is native and runs on the wrapped object; none has a
		 * Java body.
		 */
		@Override
		public native byte[] activate(byte[] request, String code);

		@Override
		public native void changePIN(byte[] oldPIN, byte[] newPIN);

		@Override
		public native byte[] check();

		@Override
		public native void close();

		@Override
		public native byte[] generateCSR(byte[] session);

		@Override
		public native byte[] getInfo();

		@Override
		public native byte[] getSessionSignKey(byte[] session);

		@Override
		public native long getSignCounter(byte[] session);

		@Override
		public native byte[] hashSign(byte[] session, byte[] hash, String algorithm, String format);

		@Override
		public native byte[] installCertificate(byte[] certificate);

		@Override
		public native byte[] login(byte[] pin, String mode);

		@Override
		public native void logout(byte[] session);

		@Override
		public native byte[] sign(byte[] session, byte[] data, String algorithm, boolean detached);

		@Override
		public native byte[] techDecrypt(byte[] session, byte[] data);

		@Override
		public native byte[] techSign(byte[] session, byte[] data, String algorithm, boolean detached);

		@Override
		public native void updateConfig(byte[] config);
	}

	public static final class proxySecureModule implements Seq.Proxy, SecureModule {
		private final int refnum;

		@Override
		public final int incRefnum() {
			Seq.incGoRef(this.refnum, this);
			return this.refnum;
		}

		public proxySecureModule(int refnum) {
			this.refnum = refnum;
			Seq.trackGoRef(refnum, this);
		}

		@Override
		public native byte[] decrypt(String keyId, byte[] data, byte[] iv);

		@Override
		public native byte[] encrypt(String keyId, byte[] data);

		@Override
		public native byte[] hmac(String keyId, byte[] data);

		@Override
		public native boolean hmacValidate(String keyId, byte[] data, byte[] mac);
	}

	public static final class proxyPlainTokenStorage implements Seq.Proxy, PlainTokenStorage {
		private final int refnum;

		@Override
		public final int incRefnum() {
			Seq.incGoRef(this.refnum, this);
			return this.refnum;
		}

		public proxyPlainTokenStorage(int refnum) {
			this.refnum = refnum;
			Seq.trackGoRef(refnum, this);
		}

		@Override
		public native void delete(long id);

		@Override
		public native byte[] get(long id);

		@Override
		public native long insert(byte[] data);

		@Override
		public native void update(long id, byte[] data);
	}

	public static final class proxyManagerStorage implements Seq.Proxy, ManagerStorage {
		private final int refnum;

		@Override
		public final int incRefnum() {
			Seq.incGoRef(this.refnum, this);
			return this.refnum;
		}

		public proxyManagerStorage(int refnum) {
			this.refnum = refnum;
			Seq.trackGoRef(refnum, this);
		}

		@Override
		public native void deleteByID(long id);

		@Override
		public native void deleteByTechID(String techId);

		@Override
		public native byte[] get(String techId);

		@Override
		public native byte[] getAll();

		@Override
		public native long insert(byte[] data);

		@Override
		public native void update(long id, byte[] data);
	}

	public static final class proxyManager implements Seq.Proxy, Manager {
		private final int refnum;

		@Override
		public final int incRefnum() {
			Seq.incGoRef(this.refnum, this);
			return this.refnum;
		}

		public proxyManager(int refnum) {
			this.refnum = refnum;
			Seq.trackGoRef(refnum, this);
		}

		@Override
		public native void close();

		@Override
		public native void deleteToken(String techId);

		@Override
		public native byte[] getTokensTechIDs();

		@Override
		public native String newToken(byte[] params);

		@Override
		public native Token openToken(byte[] params, String techId);
	}

	public static final class proxyKeyStore implements Seq.Proxy, KeyStore {
		private final int refnum;

		@Override
		public final int incRefnum() {
			Seq.incGoRef(this.refnum, this);
			return this.refnum;
		}

		public proxyKeyStore(int refnum) {
			this.refnum = refnum;
			Seq.trackGoRef(refnum, this);
		}

		@Override
		public native byte[] decrypt(String keyId, byte[] data, byte[] iv);

		@Override
		public native void deleteKey(String keyId);

		@Override
		public native byte[] encrypt(String keyId, byte[] data);

		@Override
		public native byte[] hmac(String keyId, byte[] data);

		@Override
		public native boolean hmacValidate(String keyId, byte[] data, byte[] mac);

		@Override
		public native void newKey(String keyId, String keyType);
	}
}
