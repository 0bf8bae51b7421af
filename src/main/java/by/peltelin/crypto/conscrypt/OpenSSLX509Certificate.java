package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.ref.OpenSSLContext;
import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Set;

/**
 * An X509Certificate over a native X509. The Java view is read from the native encoding on first
 * use, as OpenSSLCRLHolder does for CRLs.
 */
public class OpenSSLX509Certificate extends X509Certificate implements OpenSSLContext {

	private static final long serialVersionUID = 1L;

	private final transient long context;

	private transient X509Certificate inner;

	public static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
		public MyResourceFinalizer(OpenSSLX509Certificate cert) {
			super(cert);
		}

		@Override
		public void resourceFree(long ref) {
			NativeCrypto.X509_free(ref);
		}
	}

	public OpenSSLX509Certificate(long ctx) {
		if (ctx == 0) {
			throw new NullPointerException("ctx == 0");
		}
		context = ctx;
		new MyResourceFinalizer(this);
	}

	OpenSSLX509Certificate(long ctx, X509Certificate inner) {
		this(ctx);
		this.inner = inner;
	}

	@Override
	public long getContext() {
		return context;
	}

	/**
	 * Keeps this object reachable until the native calls before it have returned.
	 */
	public void dummyTouch() {
		NativeCrypto.DUMMY_touch(context);
	}

	private X509Certificate inner() {
		if (inner == null) {
			try {
				inner = (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(NativeCrypto.i2d_X509(context)));
			} catch (CertificateException e) {
				throw new RuntimeException("Unable to load certificate", e);
			}
		}
		return inner;
	}

	@Override
	public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
		inner().checkValidity();
	}

	@Override
	public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException {
		inner().checkValidity(date);
	}

	@Override
	public int getVersion() {
		return inner().getVersion();
	}

	@Override
	public BigInteger getSerialNumber() {
		return inner().getSerialNumber();
	}

	@Override
	public Principal getIssuerDN() {
		return inner().getIssuerX500Principal();
	}

	@Override
	public Principal getSubjectDN() {
		return inner().getSubjectX500Principal();
	}

	@Override
	public Date getNotBefore() {
		return inner().getNotBefore();
	}

	@Override
	public Date getNotAfter() {
		return inner().getNotAfter();
	}

	@Override
	public byte[] getTBSCertificate() throws CertificateEncodingException {
		return inner().getTBSCertificate();
	}

	@Override
	public byte[] getSignature() {
		return inner().getSignature();
	}

	@Override
	public String getSigAlgName() {
		return inner().getSigAlgName();
	}

	@Override
	public String getSigAlgOID() {
		return inner().getSigAlgOID();
	}

	@Override
	public byte[] getSigAlgParams() {
		return inner().getSigAlgParams();
	}

	@Override
	public boolean[] getIssuerUniqueID() {
		return inner().getIssuerUniqueID();
	}

	@Override
	public boolean[] getSubjectUniqueID() {
		return inner().getSubjectUniqueID();
	}

	@Override
	public boolean[] getKeyUsage() {
		return inner().getKeyUsage();
	}

	@Override
	public int getBasicConstraints() {
		return inner().getBasicConstraints();
	}

	@Override
	public byte[] getEncoded() throws CertificateEncodingException {
		return inner().getEncoded();
	}

	@Override
	public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException,
			InvalidKeyException, NoSuchProviderException, SignatureException {
		inner().verify(key);
	}

	@Override
	public void verify(PublicKey key, String sigProvider) throws CertificateException,
			NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
		inner().verify(key, sigProvider);
	}

	@Override
	public String toString() {
		return inner().toString();
	}

	@Override
	public PublicKey getPublicKey() {
		return inner().getPublicKey();
	}

	@Override
	public boolean hasUnsupportedCriticalExtension() {
		return inner().hasUnsupportedCriticalExtension();
	}

	@Override
	public Set<String> getCriticalExtensionOIDs() {
		return inner().getCriticalExtensionOIDs();
	}

	@Override
	public Set<String> getNonCriticalExtensionOIDs() {
		return inner().getNonCriticalExtensionOIDs();
	}

	@Override
	public byte[] getExtensionValue(String oid) {
		return inner().getExtensionValue(oid);
	}
}
