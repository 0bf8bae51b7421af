/*
 * Stand-in for by.peltelin.crypto.conscrypt.NativeCrypto, the JNI class of the native crypto
 * library (libavconscrypt_jni over OpenSSL with the Bign, BelPrd, DSTU and BAKE code and the
 * PKCS#11 token engine; see NativeCryptoJni), of which this build has no copy.
 *
 * The native objects are Java objects kept in a table; a long is the handle of one. What plain
 * Java can do is done for real with the JDK: certificates, CRLs, BIOs over streams, certificate
 * stacks and stores, chain verification (PKIX, CRLs of the store), attribute certificates, the
 * object table of the digests, PKCS#7 types and key types the JDK knows, and AES CMAC. The PKCS#11
 * engine has no PKCS#11 library to load, so it reports no slots, no certificates and no keys.
 * Bign and DSTU keys, key wrapping, DSTU key agreement and PKCS#7 messages need the native code:
 * those calls throw UnsupportedOperationException.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.util.PKCS11SlotInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXParameters;
import java.security.cert.PKIXReason;
import java.security.cert.PKIXRevocationChecker;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class NativeCrypto {

	private NativeCrypto() {
	}

	// ASN.1 types (OpenSSL's V_ASN1_* values).
	public static final int V_ASN1_OCTET_STRING = 4;
	public static final int V_ASN1_OBJECT = 6;
	public static final int V_ASN1_UTCTIME = 23;

	// Key types that only the native code handles. Bign is the type OpenSSLBignKeyFactory asks
	// for; the native engines number their types at run time, these are the stand-in's.
	public static final int EVP_PKEY_BIGN = 966;
	public static final int EVP_PKEY_DSTU = 967;

	// Verify flags (X509_V_FLAG_*) the verification here honours.
	private static final long FLAG_CRL_CHECK = 0x4L;
	private static final long FLAG_CRL_CHECK_ALL = 0x8L;
	private static final long FLAG_EXPLICIT_POLICY = 0x100L;
	private static final long FLAG_INHIBIT_ANY = 0x200L;
	private static final long FLAG_INHIBIT_MAP = 0x400L;

	// ---------------------------------------------------------------- handles

	private static final Map<Long, Object> OBJECTS = new ConcurrentHashMap<Long, Object>();

	private static final AtomicLong NEXT = new AtomicLong(0x1000);

	private static long ref(Object o) {
		long ref = NEXT.getAndIncrement();
		OBJECTS.put(ref, o);
		return ref;
	}

	private static <T> T get(long ref, Class<T> type) {
		Object o = OBJECTS.get(ref);
		if (!type.isInstance(o)) {
			throw new IllegalArgumentException("no native " + type.getSimpleName() + " at " + ref);
		}
		return type.cast(o);
	}

	private static void release(long ref) {
		OBJECTS.remove(ref);
	}

	private static UnsupportedOperationException unavailable(String call) {
		return new UnsupportedOperationException(call + " needs the native crypto library");
	}

	public static long DUMMY_touch(long ref) {
		return ref;
	}

	// ---------------------------------------------------------------- object table

	private static final class Obj {
		final int nid;
		final String sn;
		final String ln;
		final String oid;
		final String jdkName;

		Obj(int nid, String sn, String ln, String oid, String jdkName) {
			this.nid = nid;
			this.sn = sn;
			this.ln = ln;
			this.oid = oid;
			this.jdkName = jdkName;
		}
	}

	private static final Obj[] OBJS = {
		new Obj(4, "MD5", "md5", "1.2.840.113549.2.5", "MD5"),
		new Obj(64, "SHA1", "sha1", "1.3.14.3.2.26", "SHA-1"),
		new Obj(675, "SHA224", "sha224", "2.16.840.1.101.3.4.2.4", "SHA-224"),
		new Obj(672, "SHA256", "sha256", "2.16.840.1.101.3.4.2.1", "SHA-256"),
		new Obj(673, "SHA384", "sha384", "2.16.840.1.101.3.4.2.2", "SHA-384"),
		new Obj(674, "SHA512", "sha512", "2.16.840.1.101.3.4.2.3", "SHA-512"),
		new Obj(6, "rsaEncryption", "rsaEncryption", "1.2.840.113549.1.1.1", "RSA"),
		new Obj(116, "DSA", "dsaEncryption", "1.2.840.10040.4.1", "DSA"),
		new Obj(408, "id-ecPublicKey", "id-ecPublicKey", "1.2.840.10045.2.1", "EC"),
		new Obj(21, "pkcs7-data", "pkcs7-data", "1.2.840.113549.1.7.1", null),
		new Obj(22, "pkcs7-signedData", "pkcs7-signedData", "1.2.840.113549.1.7.2", null),
		new Obj(23, "pkcs7-envelopedData", "pkcs7-envelopedData", "1.2.840.113549.1.7.3", null),
		new Obj(24, "pkcs7-signedAndEnvelopedData", "pkcs7-signedAndEnvelopedData",
			"1.2.840.113549.1.7.4", null),
		new Obj(25, "pkcs7-digestData", "pkcs7-digestData", "1.2.840.113549.1.7.5", null),
		new Obj(26, "pkcs7-encryptedData", "pkcs7-encryptedData", "1.2.840.113549.1.7.6", null),
		new Obj(50, "contentType", "contentType", "1.2.840.113549.1.9.3", null),
		new Obj(51, "messageDigest", "messageDigest", "1.2.840.113549.1.9.4", null),
		new Obj(52, "signingTime", "signingTime", "1.2.840.113549.1.9.5", null),
	};

	private static Obj objByNid(int nid) {
		for (Obj o : OBJS) {
			if (o.nid == nid) {
				return o;
			}
		}
		return null;
	}

	/**
	 * By short name, long name or dotted OID; 0 for an object the table does not hold.
	 */
	public static int OBJ_txt2nid(String txt) {
		for (Obj o : OBJS) {
			if (o.sn.equals(txt) || o.ln.equals(txt) || o.oid.equals(txt)) {
				return o.nid;
			}
		}
		return 0;
	}

	private static final class Asn1Object {
		final int nid;

		Asn1Object(int nid) {
			this.nid = nid;
		}
	}

	private static final class Asn1Time {
		final long millis;

		Asn1Time(long millis) {
			this.millis = millis;
		}
	}

	public static long OBJ_nid2obj(int nid) {
		return objByNid(nid) == null ? 0 : ref(new Asn1Object(nid));
	}

	public static int OBJ_obj2nid(long obj) {
		return get(obj, Asn1Object.class).nid;
	}

	public static long ASN1_UTCTIME_set(long seconds) {
		return ref(new Asn1Time(seconds * 1000));
	}

	public static int ASN1_TYPE_get(long value) {
		Object o = OBJECTS.get(value);
		if (o instanceof Asn1Object) {
			return V_ASN1_OBJECT;
		}
		if (o instanceof Asn1Time) {
			return V_ASN1_UTCTIME;
		}
		return 0;
	}

	public static long ASN1_TYPE_get_ASN1_OBJECT(long value) {
		return OBJECTS.get(value) instanceof Asn1Object ? value : 0;
	}

	public static long ASN1_TYPE_get_ASN1_UTCTIME(long value) {
		return OBJECTS.get(value) instanceof Asn1Time ? value : 0;
	}

	public static void ASN1_TIME_to_Calendar(long time, Calendar cal) {
		cal.setTimeInMillis(get(time, Asn1Time.class).millis);
	}

	/**
	 * A digest the JDK has; 0 for any other.
	 */
	public static long EVP_get_digestbynid(int nid) {
		Obj o = objByNid(nid);
		if (o == null || o.jdkName == null) {
			return 0;
		}
		try {
			return ref(MessageDigest.getInstance(o.jdkName));
		} catch (GeneralSecurityException e) {
			return 0;
		}
	}

	// ---------------------------------------------------------------- BIO

	private static final class Bio {
		final PushbackInputStream in;
		final OutputStream out;

		Bio(InputStream in, OutputStream out) {
			this.in = in == null ? null : new PushbackInputStream(in);
			this.out = out;
		}

		/**
		 * False at the end of the stream; white space before it does not count.
		 */
		boolean hasMore() throws IOException {
			int c;
			do {
				c = in.read();
			} while (c == ' ' || c == '\t' || c == '\r' || c == '\n');
			if (c == -1) {
				return false;
			}
			in.unread(c);
			return true;
		}
	}

	public static long create_BIO_InputStream(OpenSSLBIOInputStream is, boolean isFinite) {
		return ref(new Bio(is, null));
	}

	public static long create_BIO_OutputStream(OutputStream os) {
		return ref(new Bio(null, os));
	}

	public static void BIO_free_all(long bio) {
		release(bio);
	}

	// ---------------------------------------------------------------- X509 and X509_CRL

	private static CertificateFactory x509Factory() throws CertificateException {
		return CertificateFactory.getInstance("X.509");
	}

	public static long d2i_X509(byte[] der) throws OpenSSLX509CertificateFactory.ParsingException {
		try {
			return ref(x509Factory().generateCertificate(new java.io.ByteArrayInputStream(der)));
		} catch (CertificateException e) {
			throw new OpenSSLX509CertificateFactory.ParsingException(e);
		}
	}

	/**
	 * The next certificate (DER or PEM) of the stream, or 0 at its end.
	 */
	public static long d2i_X509_bio(long bio) throws OpenSSLX509CertificateFactory.ParsingException {
		Bio b = get(bio, Bio.class);
		try {
			return b.hasMore() ? ref(x509Factory().generateCertificate(b.in)) : 0;
		} catch (IOException | CertificateException e) {
			throw new OpenSSLX509CertificateFactory.ParsingException(e);
		}
	}

	public static byte[] i2d_X509(long x509) {
		try {
			return get(x509, X509Certificate.class).getEncoded();
		} catch (CertificateException e) {
			throw new IllegalStateException(e);
		}
	}

	public static long X509_dup(long x509) {
		return ref(get(x509, X509Certificate.class));
	}

	public static void X509_free(long x509) {
		release(x509);
	}

	/**
	 * 0 when the bytes are no CRL.
	 */
	public static long d2i_X509_CRL(byte[] der) {
		try {
			return ref(x509Factory().generateCRL(new java.io.ByteArrayInputStream(der)));
		} catch (GeneralSecurityException e) {
			return 0;
		}
	}

	public static long d2i_X509_CRL_bio(long bio) throws OpenSSLX509CertificateFactory.ParsingException {
		Bio b = get(bio, Bio.class);
		try {
			return b.hasMore() ? ref(x509Factory().generateCRL(b.in)) : 0;
		} catch (IOException | GeneralSecurityException e) {
			throw new OpenSSLX509CertificateFactory.ParsingException(e);
		}
	}

	public static byte[] i2d_X509_CRL(long crl) {
		try {
			return get(crl, X509CRL.class).getEncoded();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void X509_CRL_free(long crl) {
		release(crl);
	}

	/**
	 * 1 once the CRL is written in PEM form.
	 */
	public static int PEM_write_bio_X509_CRL(long bio, long crl) {
		try {
			String base64 = Base64.getMimeEncoder(64, new byte[] { '\n' })
				.encodeToString(get(crl, X509CRL.class).getEncoded());
			String pem = "-----BEGIN X509 CRL-----\n" + base64 + "\n-----END X509 CRL-----\n";
			get(bio, Bio.class).out.write(pem.getBytes(StandardCharsets.US_ASCII));
			return 1;
		} catch (IOException | GeneralSecurityException e) {
			return 0;
		}
	}

	// ---------------------------------------------------------------- STACK_OF(X509)

	@SuppressWarnings("serial")
	private static final class Stack extends ArrayList<Long> {
	}

	public static long sk_X509_new() {
		return ref(new Stack());
	}

	/**
	 * Frees the stack, not the certificates it refers to.
	 */
	public static void sk_X509_free(long stack) {
		release(stack);
	}

	public static int sk_X509_num(long stack) {
		return get(stack, Stack.class).size();
	}

	public static void sk_X509_push(long stack, long x509) {
		get(stack, Stack.class).add(x509);
	}

	public static long sk_X509_value(long stack, int i) {
		return get(stack, Stack.class).get(i);
	}

	// ---------------------------------------------------------------- X509_STORE, verification

	private static final class VerifyParam {
		int depth = -1;
		final Set<String> policies = new HashSet<String>();
		Date time;
		long flags;
	}

	private static final class Store {
		final List<X509Certificate> trusted = Collections.synchronizedList(new ArrayList<X509Certificate>());
		final List<X509CRL> crls = Collections.synchronizedList(new ArrayList<X509CRL>());
		long param;
	}

	private static final class StoreCtx {
		Store store;
		X509Certificate target;
		List<X509Certificate> untrusted;
		int error;
		long chain;
	}

	public static long X509_VERIFY_PARAM_new() {
		return ref(new VerifyParam());
	}

	public static void X509_VERIFY_PARAM_free(long param) {
		release(param);
	}

	public static void X509_VERIFY_PARAM_set_depth(long param, int depth) {
		get(param, VerifyParam.class).depth = depth;
	}

	public static void X509_VERIFY_PARAM_add0_policy(long param, String policy) {
		get(param, VerifyParam.class).policies.add(policy);
	}

	public static void X509_VERIFY_PARAM_set_time(long param, long seconds) {
		get(param, VerifyParam.class).time = new Date(seconds * 1000);
	}

	public static void X509_VERIFY_PARAM_set_flags(long param, long flags) {
		get(param, VerifyParam.class).flags |= flags;
	}

	public static long X509_STORE_new() {
		return ref(new Store());
	}

	public static void X509_STORE_free(long store) {
		release(store);
	}

	public static void X509_STORE_set1_param(long store, long param) {
		get(param, VerifyParam.class);
		get(store, Store.class).param = param;
	}

	/**
	 * A certificate added here is trusted.
	 */
	public static int X509_STORE_add_cert(long store, long x509) {
		get(store, Store.class).trusted.add(get(x509, X509Certificate.class));
		return 1;
	}

	public static int X509_STORE_add_crl(long store, long crl) {
		get(store, Store.class).crls.add(get(crl, X509CRL.class));
		return 1;
	}

	/**
	 * Takes the certificates (as trusted) and CRLs of the file and of every file in the directory.
	 * 0 when neither can be read.
	 */
	public static int X509_STORE_load_locations(long store, String file, String dir) {
		Store s = get(store, Store.class);
		List<File> files = new ArrayList<File>();
		if (file != null && new File(file).isFile()) {
			files.add(new File(file));
		}
		File[] inDir = dir == null ? null : new File(dir).listFiles(File::isFile);
		if (inDir != null) {
			Collections.addAll(files, inDir);
		}
		for (File f : files) {
			loadLocation(s, f);
		}
		return files.isEmpty() && inDir == null ? 0 : 1;
	}

	private static void loadLocation(Store s, File f) {
		try (InputStream in = new FileInputStream(f)) {
			for (Certificate c : x509Factory().generateCertificates(in)) {
				s.trusted.add((X509Certificate) c);
			}
			return;
		} catch (IOException | CertificateException e) {
			// not certificates: perhaps CRLs
		}
		try (InputStream in = new FileInputStream(f)) {
			for (CRL c : x509Factory().generateCRLs(in)) {
				s.crls.add((X509CRL) c);
			}
		} catch (IOException | GeneralSecurityException e) {
			// neither: the file is skipped, as a hashed directory lookup skips it
		}
	}

	public static long X509_STORE_CTX_new() {
		return ref(new StoreCtx());
	}

	public static void X509_STORE_CTX_free(long ctx) {
		X509_STORE_CTX_cleanup(ctx);
		release(ctx);
	}

	public static int X509_STORE_CTX_init(long ctx, long store, long x509, long untrusted) {
		StoreCtx c = get(ctx, StoreCtx.class);
		c.store = get(store, Store.class);
		c.target = get(x509, X509Certificate.class);
		c.untrusted = new ArrayList<X509Certificate>();
		if (untrusted != 0) {
			for (long ref : get(untrusted, Stack.class)) {
				c.untrusted.add(get(ref, X509Certificate.class));
			}
		}
		c.error = 0;
		return 1;
	}

	/**
	 * Frees the chain that verification left.
	 */
	public static void X509_STORE_CTX_cleanup(long ctx) {
		StoreCtx c = get(ctx, StoreCtx.class);
		if (c.chain != 0) {
			for (long ref : get(c.chain, Stack.class)) {
				release(ref);
			}
			release(c.chain);
			c.chain = 0;
		}
		c.store = null;
		c.target = null;
		c.untrusted = null;
	}

	public static int X509_STORE_CTX_get_error(long ctx) {
		return get(ctx, StoreCtx.class).error;
	}

	/**
	 * Leaf first, trust anchor last; 0 before verification.
	 */
	public static long X509_STORE_CTX_get_chain(long ctx) {
		return get(ctx, StoreCtx.class).chain;
	}

	/**
	 * Builds the chain from the target through the untrusted certificates to a trusted one, then
	 * validates it (PKIX) with the store's CRLs and parameters. 1 when valid; otherwise 0 and the
	 * context holds OpenSSL's error code.
	 */
	public static int X509_verify_cert(long ctx) {
		StoreCtx c = get(ctx, StoreCtx.class);
		Store s = c.store;
		VerifyParam p = s.param != 0 ? get(s.param, VerifyParam.class) : new VerifyParam();
		List<X509Certificate> trusted = new ArrayList<X509Certificate>(s.trusted);

		List<X509Certificate> chain = new ArrayList<X509Certificate>();
		chain.add(c.target);
		X509Certificate current = c.target;
		X509Certificate anchor = trusted.contains(current) ? current : null;
		while (anchor == null) {
			X509Certificate issuer = findIssuer(current, trusted);
			if (issuer != null) {
				anchor = issuer;
				chain.add(issuer);
				break;
			}
			issuer = findIssuer(current, c.untrusted);
			if (issuer == null || chain.contains(issuer)) {
				setChain(c, chain);
				boolean selfSigned = current.getIssuerX500Principal().equals(current.getSubjectX500Principal());
				return fail(c, selfSigned ? (chain.size() == 1 ? 18 : 19) : 20);
			}
			chain.add(issuer);
			current = issuer;
		}
		setChain(c, chain);

		int intermediates = chain.size() - 2;
		if (p.depth >= 0 && intermediates > p.depth) {
			return fail(c, 22);
		}
		try {
			List<X509Certificate> path = chain.size() == 1 ? Collections.<X509Certificate>emptyList()
				: chain.subList(0, chain.size() - 1);
			CertPath certPath = x509Factory().generateCertPath(path);
			PKIXParameters params = new PKIXParameters(Collections.singleton(new TrustAnchor(anchor, null)));
			params.addCertStore(CertStore.getInstance("Collection",
				new CollectionCertStoreParameters(new ArrayList<X509CRL>(s.crls))));
			CertPathValidator validator = CertPathValidator.getInstance("PKIX");
			params.setRevocationEnabled(false);
			if ((p.flags & FLAG_CRL_CHECK) != 0) {
				PKIXRevocationChecker checker = (PKIXRevocationChecker) validator.getRevocationChecker();
				EnumSet<PKIXRevocationChecker.Option> options = EnumSet.of(
					PKIXRevocationChecker.Option.PREFER_CRLS, PKIXRevocationChecker.Option.NO_FALLBACK);
				if ((p.flags & FLAG_CRL_CHECK_ALL) == 0) {
					options.add(PKIXRevocationChecker.Option.ONLY_END_ENTITY);
				}
				checker.setOptions(options);
				params.addCertPathChecker(checker);
			}
			if (p.time != null) {
				params.setDate(p.time);
			}
			if (!p.policies.isEmpty()) {
				params.setInitialPolicies(p.policies);
			}
			params.setExplicitPolicyRequired((p.flags & FLAG_EXPLICIT_POLICY) != 0);
			params.setAnyPolicyInhibited((p.flags & FLAG_INHIBIT_ANY) != 0);
			params.setPolicyMappingInhibited((p.flags & FLAG_INHIBIT_MAP) != 0);
			validator.validate(certPath, params);
			c.error = 0;
			return 1;
		} catch (CertPathValidatorException e) {
			return fail(c, errorCode(e.getReason()));
		} catch (GeneralSecurityException e) {
			return fail(c, 1);
		}
	}

	private static X509Certificate findIssuer(X509Certificate cert, Collection<X509Certificate> candidates) {
		for (X509Certificate candidate : candidates) {
			if (candidate.getSubjectX500Principal().equals(cert.getIssuerX500Principal())) {
				try {
					cert.verify(candidate.getPublicKey());
					return candidate;
				} catch (GeneralSecurityException e) {
					// signed by another key of the same name
				}
			}
		}
		return null;
	}

	private static void setChain(StoreCtx c, List<X509Certificate> chain) {
		Stack stack = new Stack();
		for (X509Certificate cert : chain) {
			stack.add(ref(cert));
		}
		c.chain = ref(stack);
	}

	private static int fail(StoreCtx c, int error) {
		c.error = error;
		return 0;
	}

	private static int errorCode(CertPathValidatorException.Reason reason) {
		if (reason == CertPathValidatorException.BasicReason.EXPIRED) {
			return 10;
		} else if (reason == CertPathValidatorException.BasicReason.NOT_YET_VALID) {
			return 9;
		} else if (reason == CertPathValidatorException.BasicReason.REVOKED) {
			return 23;
		} else if (reason == CertPathValidatorException.BasicReason.INVALID_SIGNATURE) {
			return 7;
		} else if (reason == CertPathValidatorException.BasicReason.UNDETERMINED_REVOCATION_STATUS) {
			return 3;
		} else if (reason == PKIXReason.NOT_CA_CERT) {
			return 24;
		} else if (reason == PKIXReason.PATH_TOO_LONG) {
			return 25;
		} else if (reason == PKIXReason.INVALID_KEY_USAGE) {
			return 26;
		} else if (reason == PKIXReason.UNRECOGNIZED_CRIT_EXT) {
			return 34;
		} else if (reason == PKIXReason.INVALID_POLICY) {
			return 43;
		}
		return 1;
	}

	public static String X509_verify_cert_error_string(int error) {
		switch (error) {
		case 0: return "ok";
		case 3: return "unable to get certificate CRL";
		case 7: return "certificate signature failure";
		case 9: return "certificate is not yet valid";
		case 10: return "certificate has expired";
		case 18: return "self signed certificate";
		case 19: return "self signed certificate in certificate chain";
		case 20: return "unable to get local issuer certificate";
		case 22: return "certificate chain too long";
		case 23: return "certificate revoked";
		case 24: return "invalid CA certificate";
		case 25: return "path length constraint exceeded";
		case 26: return "unsupported certificate purpose";
		case 34: return "unhandled critical extension";
		case 43: return "no explicit policy";
		default: return "error number " + error;
		}
	}

	// ---------------------------------------------------------------- attribute certificates

	/** A DER element: tag, and where its encoding and its contents lie. */
	private static final class Der {
		final byte[] b;
		final int tag;
		final int offset;
		final int start;
		final int end;

		private Der(byte[] b, int tag, int offset, int start, int end) {
			this.b = b;
			this.tag = tag;
			this.offset = offset;
			this.start = start;
			this.end = end;
		}

		static Der read(byte[] b, int pos) throws OpenSSLX509CertificateFactory.ParsingException {
			if (pos + 2 > b.length) {
				throw new OpenSSLX509CertificateFactory.ParsingException("DER element cut short");
			}
			int tag = b[pos] & 0xff;
			int i = pos + 1;
			int len = b[i++] & 0xff;
			if (len >= 0x80) {
				int n = len & 0x7f;
				if (n == 0 || n > 3 || i + n > b.length) {
					throw new OpenSSLX509CertificateFactory.ParsingException("bad DER length");
				}
				len = 0;
				for (int k = 0; k < n; k++) {
					len = (len << 8) | (b[i++] & 0xff);
				}
			}
			if (i + len > b.length) {
				throw new OpenSSLX509CertificateFactory.ParsingException("DER element cut short");
			}
			return new Der(b, tag, pos, i, i + len);
		}

		List<Der> children() throws OpenSSLX509CertificateFactory.ParsingException {
			List<Der> list = new ArrayList<Der>();
			for (int p = start; p < end;) {
				Der d = read(b, p);
				list.add(d);
				p = d.end;
			}
			return list;
		}

		Der child(int tag) throws OpenSSLX509CertificateFactory.ParsingException {
			for (Der d : children()) {
				if (d.tag == tag) {
					return d;
				}
			}
			return null;
		}

		byte[] encoded() {
			return java.util.Arrays.copyOfRange(b, offset, end);
		}

		byte[] contents() {
			return java.util.Arrays.copyOfRange(b, start, end);
		}

		String oid() {
			StringBuilder sb = new StringBuilder();
			long value = 0;
			for (int i = start; i < end; i++) {
				value = (value << 7) | (b[i] & 0x7f);
				if ((b[i] & 0x80) == 0) {
					if (sb.length() == 0) {
						int first = (int) Math.min(value / 40, 2);
						sb.append(first).append('.').append(value - 40L * first);
					} else {
						sb.append('.').append(value);
					}
					value = 0;
				}
			}
			return sb.toString();
		}

		Date time() throws OpenSSLX509CertificateFactory.ParsingException {
			String s = new String(contents(), StandardCharsets.US_ASCII);
			SimpleDateFormat format = new SimpleDateFormat(tag == 0x17 ? "yyMMddHHmmss" : "yyyyMMddHHmmss");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			try {
				return format.parse(s.substring(0, tag == 0x17 ? 12 : 14));
			} catch (ParseException | IndexOutOfBoundsException e) {
				throw new OpenSSLX509CertificateFactory.ParsingException("bad time " + s);
			}
		}
	}

	/** The parts of an attribute certificate (RFC 5755) that verification uses. */
	private static final class AttrCert {
		byte[] tbs;
		String sigAlg;
		byte[] signature;
		BigInteger serial;
		Date notBefore;
		Date notAfter;
		javax.security.auth.x500.X500Principal holderIssuer;
		BigInteger holderSerial;
		javax.security.auth.x500.X500Principal holderName;
		javax.security.auth.x500.X500Principal issuer;
	}

	/** The first directoryName of GeneralNames, or null. */
	private static javax.security.auth.x500.X500Principal directoryName(Der generalNames)
			throws OpenSSLX509CertificateFactory.ParsingException {
		Der name = generalNames == null ? null : generalNames.child(0xA4);
		return name == null ? null : new javax.security.auth.x500.X500Principal(name.children().get(0).encoded());
	}

	public static long d2i_X509AT(byte[] der) throws OpenSSLX509CertificateFactory.ParsingException {
		try {
			Der ac = Der.read(der, 0);
			List<Der> top = ac.children();
			List<Der> info = top.get(0).children();
			AttrCert at = new AttrCert();
			at.tbs = top.get(0).encoded();
			at.sigAlg = top.get(1).children().get(0).oid();
			byte[] bits = top.get(2).contents();
			at.signature = java.util.Arrays.copyOfRange(bits, 1, bits.length);
			int i = info.get(0).tag == 0x02 ? 1 : 0;
			Der holder = info.get(i++);
			Der issuerSerial = holder.child(0xA0);
			if (issuerSerial != null) {
				at.holderIssuer = directoryName(issuerSerial.child(0x30));
				at.holderSerial = new BigInteger(issuerSerial.child(0x02).contents());
			}
			at.holderName = directoryName(holder.child(0xA1));
			Der issuer = info.get(i++);
			at.issuer = directoryName(issuer.tag == 0xA0 ? issuer.child(0x30) : issuer);
			i++;
			at.serial = new BigInteger(info.get(i++).contents());
			List<Der> validity = info.get(i).children();
			at.notBefore = validity.get(0).time();
			at.notAfter = validity.get(1).time();
			return ref(at);
		} catch (RuntimeException e) {
			throw new OpenSSLX509CertificateFactory.ParsingException(e);
		}
	}

	public static void X509AT_free(long at) {
		release(at);
	}

	public static long X509AT_get_notBefore(long at) {
		return get(at, AttrCert.class).notBefore.getTime();
	}

	public static long X509AT_get_notAfter(long at) {
		return get(at, AttrCert.class).notAfter.getTime();
	}

	/**
	 * 1 when the signature verifies with the key, 0 when it does not, -1 for an algorithm the JDK
	 * lacks.
	 */
	public static int X509AT_verify(long at, NativeRef.EVP_PKEY pkey) {
		AttrCert a = get(at, AttrCert.class);
		Key key = get(pkey.getContext(), PKey.class).key;
		if (!(key instanceof PublicKey)) {
			return 0;
		}
		try {
			Signature signature = Signature.getInstance(a.sigAlg);
			signature.initVerify((PublicKey) key);
			signature.update(a.tbs);
			return signature.verify(a.signature) ? 1 : 0;
		} catch (java.security.NoSuchAlgorithmException e) {
			return -1;
		} catch (GeneralSecurityException e) {
			return 0;
		}
	}

	/**
	 * 1 when the certificate is the holder: by issuer and serial number, or by subject name.
	 */
	public static int X509AT_check_holder(long at, long x509) {
		AttrCert a = get(at, AttrCert.class);
		X509Certificate cert = get(x509, X509Certificate.class);
		boolean byIssuerSerial = a.holderIssuer != null && a.holderIssuer.equals(cert.getIssuerX500Principal())
			&& a.holderSerial.equals(cert.getSerialNumber());
		boolean byName = a.holderName != null && a.holderName.equals(cert.getSubjectX500Principal());
		return byIssuerSerial || byName ? 1 : 0;
	}

	public static int X509AT_check_issuer(long at, long x509) {
		AttrCert a = get(at, AttrCert.class);
		return a.issuer != null && a.issuer.equals(get(x509, X509Certificate.class).getSubjectX500Principal()) ? 1 : 0;
	}

	/**
	 * 1 when a CRL of the issuer in the store does not list the attribute certificate; -23 when one
	 * does; -3 when the store has no CRL signed by the issuer.
	 */
	public static int X509AT_isNotRevoked(long store, long issuerX509, long at) {
		X509Certificate issuer = get(issuerX509, X509Certificate.class);
		AttrCert a = get(at, AttrCert.class);
		boolean found = false;
		for (X509CRL crl : new ArrayList<X509CRL>(get(store, Store.class).crls)) {
			if (!crl.getIssuerX500Principal().equals(issuer.getSubjectX500Principal())) {
				continue;
			}
			try {
				crl.verify(issuer.getPublicKey());
			} catch (GeneralSecurityException e) {
				continue;
			}
			found = true;
			if (crl.getRevokedCertificate(a.serial) != null) {
				return -23;
			}
		}
		return found ? 1 : -3;
	}

	// ---------------------------------------------------------------- EVP_PKEY

	private static final class PKey {
		final Key key;
		int type;

		PKey(Key key, int type) {
			this.key = key;
			this.type = type;
		}
	}

	/** The key algorithm of an AlgorithmIdentifier, if the JDK has it. */
	private static Obj keyAlgorithm(Der algorithmIdentifier) throws OpenSSLX509CertificateFactory.ParsingException {
		String oid = algorithmIdentifier.children().get(0).oid();
		for (Obj o : OBJS) {
			if (o.oid.equals(oid) && (o.nid == 6 || o.nid == 116 || o.nid == 408)) {
				return o;
			}
		}
		throw new OpenSSLX509CertificateFactory.ParsingException("no plain Java code for keys of " + oid);
	}

	public static long d2i_PUBKEY(byte[] der) throws OpenSSLX509CertificateFactory.ParsingException {
		try {
			Obj alg = keyAlgorithm(Der.read(der, 0).children().get(0));
			return ref(new PKey(KeyFactory.getInstance(alg.jdkName).generatePublic(new X509EncodedKeySpec(der)),
				alg.nid));
		} catch (RuntimeException | GeneralSecurityException e) {
			throw new OpenSSLX509CertificateFactory.ParsingException(e);
		}
	}

	public static long d2i_PKCS8_PRIV_KEY_INFO(byte[] der) throws OpenSSLX509CertificateFactory.ParsingException {
		try {
			Obj alg = keyAlgorithm(Der.read(der, 0).children().get(1));
			return ref(new PKey(KeyFactory.getInstance(alg.jdkName).generatePrivate(new PKCS8EncodedKeySpec(der)),
				alg.nid));
		} catch (RuntimeException | GeneralSecurityException e) {
			throw new OpenSSLX509CertificateFactory.ParsingException(e);
		}
	}

	public static byte[] i2d_PUBKEY(NativeRef.EVP_PKEY pkey) {
		Key key = get(pkey.getContext(), PKey.class).key;
		if (!(key instanceof PublicKey)) {
			throw unavailable("i2d_PUBKEY of a private key");
		}
		return key.getEncoded();
	}

	public static byte[] i2d_PKCS8_PRIV_KEY_INFO(NativeRef.EVP_PKEY pkey) {
		Key key = get(pkey.getContext(), PKey.class).key;
		if (!(key instanceof PrivateKey)) {
			throw new IllegalArgumentException("not a private key");
		}
		return key.getEncoded();
	}

	public static int EVP_PKEY_type(NativeRef.EVP_PKEY pkey) {
		return get(pkey.getContext(), PKey.class).type;
	}

	public static void EVP_PKEY_set_type(NativeRef.EVP_PKEY pkey, int type) {
		get(pkey.getContext(), PKey.class).type = type;
	}

	public static void EVP_PKEY_free(long pkey) {
		release(pkey);
	}

	public static byte[] EVP_PKEY_wrap(byte[] key, NativeRef.EVP_PKEY pkey, byte[] keyHeader) {
		throw unavailable("Bign key wrapping");
	}

	public static byte[] EVP_PKEY_unwrap(byte[] wrapped, NativeRef.EVP_PKEY pkey, byte[] keyHeader) {
		throw unavailable("Bign key unwrapping");
	}

	public static long DSTU_DH_Init(long privateKey, byte[] ukm) {
		throw unavailable("DSTU key agreement");
	}

	public static byte[] DSTU_DH_Derive(byte[] publicKey, long dh, long requiredLength) {
		throw unavailable("DSTU key agreement");
	}

	// ---------------------------------------------------------------- CMAC

	private static final class CipherAlg {
		final String name;
		final int keyLength;

		CipherAlg(String name, int keyLength) {
			this.name = name;
			this.keyLength = keyLength;
		}
	}

	private static final class Cmac {
		Cipher cipher;
		final ByteArrayOutputStream data = new ByteArrayOutputStream();
	}

	/**
	 * Only the cipher CMAC uses here; 0 for any other name.
	 */
	public static long EVP_get_cipherbyname(String name) {
		return "aes-128-cbc".equals(name) ? ref(new CipherAlg("AES", 16)) : 0;
	}

	public static long CMAC_CTX_new() {
		return ref(new Cmac());
	}

	public static void CMAC_CTX_free(long ctx) {
		release(ctx);
	}

	public static void CMAC_Init(NativeRef.CMAC_CTX ctx, byte[] key, long evpCipher) {
		CipherAlg alg = get(evpCipher, CipherAlg.class);
		if (key.length != alg.keyLength) {
			throw new IllegalArgumentException("key must have " + alg.keyLength + " bytes");
		}
		try {
			Cipher cipher = Cipher.getInstance(alg.name + "/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, alg.name));
			get(ctx.getContext(), Cmac.class).cipher = cipher;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void CMAC_Update(NativeRef.CMAC_CTX ctx, byte[] in, int offset, int len) {
		get(ctx.getContext(), Cmac.class).data.write(in, offset, len);
	}

	public static void CMAC_UpdateDirect(NativeRef.CMAC_CTX ctx, long address, int len) {
		throw unavailable("CMAC over native memory");
	}

	/**
	 * No native memory here: direct buffers are read as Java buffers.
	 */
	public static long getDirectBufferAddress(ByteBuffer buffer) {
		return 0;
	}

	/**
	 * CMAC of all data given since Init (NIST SP 800-38B).
	 */
	public static byte[] CMAC_Final(NativeRef.CMAC_CTX ctx) {
		Cmac c = get(ctx.getContext(), Cmac.class);
		if (c.cipher == null) {
			throw new IllegalStateException("CMAC has no key");
		}
		try {
			byte[] k1 = cmacSubkey(c.cipher.doFinal(new byte[16]));
			byte[] k2 = cmacSubkey(k1);
			byte[] m = c.data.toByteArray();
			int blocks = Math.max(1, (m.length + 15) / 16);
			boolean complete = m.length > 0 && m.length % 16 == 0;
			byte[] x = new byte[16];
			for (int b = 0; b < blocks; b++) {
				byte[] block = new byte[16];
				int n = Math.min(16, m.length - b * 16);
				if (n > 0) {
					System.arraycopy(m, b * 16, block, 0, n);
				}
				if (b == blocks - 1) {
					if (!complete) {
						block[Math.max(n, 0)] = (byte) 0x80;
					}
					byte[] k = complete ? k1 : k2;
					for (int i = 0; i < 16; i++) {
						block[i] ^= k[i];
					}
				}
				for (int i = 0; i < 16; i++) {
					x[i] ^= block[i];
				}
				x = c.cipher.doFinal(x);
			}
			return x;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] cmacSubkey(byte[] l) {
		byte[] k = new byte[16];
		for (int i = 0; i < 16; i++) {
			k[i] = (byte) ((l[i] << 1) | (i < 15 ? (l[i + 1] & 0xff) >>> 7 : 0));
		}
		if ((l[0] & 0x80) != 0) {
			k[15] ^= (byte) 0x87;
		}
		return k;
	}

	// ---------------------------------------------------------------- contexts never made here

	public static void HMAC_CTX_free(long ctx) {
		release(ctx);
	}

	public static void EVP_MD_CTX_destroy(long ctx) {
		release(ctx);
	}

	public static void EVP_CIPHER_CTX_free(long ctx) {
		release(ctx);
	}

	public static void EVP_AEAD_CTX_cleanup(long ctx) {
		release(ctx);
	}

	public static void EC_POINT_clear_free(long ctx) {
		release(ctx);
	}

	public static void EC_GROUP_clear_free(long ctx) {
		release(ctx);
	}

	// ---------------------------------------------------------------- PKCS#7

	public static void PKCS7_free(long p7) {
		release(p7);
	}

	public static int PKCS7_is_detached(NativeRef p7) {
		throw unavailable("PKCS#7");
	}

	public static long PKCS7_get_signer_certificate(NativeRef p7, long signerInfo) {
		throw unavailable("PKCS#7");
	}

	public static long PKCS7_get_certificates(NativeRef p7) {
		throw unavailable("PKCS#7");
	}

	public static long PKCS7_dataInit(NativeRef p7, long bio) {
		throw unavailable("PKCS#7");
	}

	public static int PKCS7_signatureVerify(long bio, NativeRef p7, long signerInfo, long x509) {
		throw unavailable("PKCS#7");
	}

	public static int PKCS7_signatureVerifyWithoutHashComparing(long bio, NativeRef p7, long signerInfo,
			long x509) {
		throw unavailable("PKCS#7");
	}

	public static long PKCS7_SIGNER_INFO_new() {
		throw unavailable("PKCS#7");
	}

	public static void PKCS7_SIGNER_INFO_free(long signerInfo) {
		release(signerInfo);
	}

	public static void PKCS7_SIGNER_INFO_set(long signerInfo, long x509, long pkey, long digest) {
		throw unavailable("PKCS#7");
	}

	public static void PKCS7_SIGNER_INFO_set_signer_identifier(long signerInfo, long x509) {
		throw unavailable("PKCS#7");
	}

	public static void PKCS7_add_attribute(long signerInfo, int nid, int type, long value) {
		throw unavailable("PKCS#7");
	}

	public static void PKCS7_add_signed_attribute(long signerInfo, int nid, int type, long value) {
		throw unavailable("PKCS#7");
	}

	public static long PKCS7_get_signed_attribute(long signerInfo, int nid) {
		throw unavailable("PKCS#7");
	}

	public static byte[] PKCS7_issuer_from_signer_info(long signerInfo) {
		throw unavailable("PKCS#7");
	}

	public static byte[] PKCS7_serial_from_signer_info(long signerInfo) {
		throw unavailable("PKCS#7");
	}

	public static byte[] PKCS7_skid_from_signer_info(long signerInfo) {
		throw unavailable("PKCS#7");
	}

	// ---------------------------------------------------------------- PKCS#11 engine

	private static final class Engine {
		final String id;

		Engine(String id) {
			this.id = id;
		}
	}

	/**
	 * The PKCS#11 engine, the only one here; 0 for any other id.
	 */
	public static long ENGINE_by_id(String id) {
		return "pkcs11".equals(id) ? ref(new Engine(id)) : 0;
	}

	/**
	 * No PKCS#11 library, so no slots.
	 */
	public static PKCS11SlotInfo[] ENGINE_stb_load_slot_list_ctrl(long engine, String enginePath) {
		get(engine, Engine.class);
		return new PKCS11SlotInfo[0];
	}

	public static PKCS11SlotInfo ENGINE_stb_load_slot_info_ctrl(long engine, String enginePath, int slot) {
		get(engine, Engine.class);
		return null;
	}

	public static String[] ENGINE_stb_load_certs_list_ctrl(long engine, String enginePath, int slot) {
		get(engine, Engine.class);
		return new String[0];
	}

	/**
	 * -1: there is no such slot.
	 */
	public static int ENGINE_stb_check_slot_password(long engine, String enginePath, int slot, char[] password) {
		get(engine, Engine.class);
		return -1;
	}

	/**
	 * 0: no token holds a certificate under this alias.
	 */
	public static long ENGINE_stb_load_cert_ctrl(long engine, String alias) {
		get(engine, Engine.class);
		return 0;
	}

	public static long ENGINE_stb_load_private_key(long engine, String alias, char[] password)
			throws InvalidKeyException {
		throw new InvalidKeyException("no token holds a key for " + alias + " (engine "
			+ get(engine, Engine.class).id + ")");
	}

	public static byte[] ENGINE_stb_load_secret_key(long engine, String alias, char[] password)
			throws InvalidKeyException {
		throw new InvalidKeyException("no token holds a key for " + alias + " (engine "
			+ get(engine, Engine.class).id + ")");
	}
}
