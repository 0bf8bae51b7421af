/*
 * Wraps a native PKCS#7 SignerInfo handle held in pkcs7SICtx. The handle is either adopted from an
 * existing parsed PKCS7 or allocated and filled from a certificate, private key, digest algorithm
 * and attribute lists. Read methods query the native structure for issuer, serial, key identifier,
 * content type and signing time. The verify methods hand the enclosing PKCS7 context, a data BIO,
 * this handle and the signer certificate to the native verifier. After each native call,
 * dummyTouch is called on every Java owner whose handle was used, so none of them is finalized
 * while native code still uses its memory.
 */
package by.peltelin.crypto.conscrypt.pkcs7;

import by.peltelin.crypto.conscrypt.NativeCrypto;
import by.peltelin.crypto.conscrypt.OpenSSLBIOInputStream;
import by.peltelin.crypto.conscrypt.OpenSSLKey;
import by.peltelin.crypto.conscrypt.OpenSSLKeyHolder;
import by.peltelin.crypto.conscrypt.OpenSSLX509CertificateHolder;
import by.peltelin.crypto.conscrypt.ref.OpenSSLContext;
import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;
import by.peltelin.crypto.conscrypt.x509.AlgorithmId;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SignerInfo implements OpenSSLContext {
	/**
	 * Native address of the signer info, where 0 means no native structure exists; it is also the
	 * only basis of equals and hashCode.
	 */
	private transient long pkcs7SICtx;
	private List<PKCS9Attribute> signedAttributes;
	private List<PKCS9Attribute> attributes;
	private AlgorithmId digestAlgorithmId;
	private OpenSSLKey privateKey;
    private OpenSSLX509CertificateHolder issuerCert;
    /**
     * Digest supplied by the caller for prehashed signing; this class only stores it and returns
     * it from getDigest.
     */
    byte[] prehashedDigest;
    boolean need_del;
	
	/**
	 * Adopts an existing native signer info. For a non-zero handle, the message-digest and
	 * content-type signed attributes are read at once; for 0, signedAttributes stays null. Unlike
	 * the building constructor, this one registers no MyResourceFinalizer.
	 */
	public SignerInfo(long pkcs7SIContext) {
		this.pkcs7SICtx = pkcs7SIContext;
		if (this.pkcs7SICtx!=0) {
			loadSignedAttributes();
			dummyTouch();
		}
	}
	
	/**
	 * Ignores 0, so a handle that was never allocated is not passed to the native free.
	 */
	private static void free(long ctx) {
		if (ctx!=0) NativeCrypto.PKCS7_SIGNER_INFO_free(ctx);
	}
	
	private void setAttribues(List<PKCS9Attribute> attributes) {
		this.attributes = attributes;
		// Each attribute is copied into the native unsigned attribute set in list order, and the
		// list itself is kept only for getAttributes. A null list throws NullPointerException.
		for (PKCS9Attribute attr: attributes) {
			NativeCrypto.PKCS7_add_attribute(this.pkcs7SICtx, attr.getOid().getNid(),
                    attr.getAttributeType(),
                    attr.getDataRef());
		}
		dummyTouch();
	}

	private void setDigestAlgorithmId(AlgorithmId digestAlgorithmId) {
		this.digestAlgorithmId = digestAlgorithmId;
	}
	
	/**
	 * A key that already holds a native key is unwrapped directly; any other key is converted by
	 * fromPrivateKey, which may throw InvalidKeyException.
	 */
	private void setPrivateKey(PrivateKey privateKey) throws InvalidKeyException {
		if (privateKey instanceof OpenSSLKeyHolder) {
			this.privateKey = ((OpenSSLKeyHolder)privateKey).getOpenSSLKey();
		} else {
			this.privateKey = OpenSSLKey.fromPrivateKey(privateKey);
		}
	}

	private void setSignedAttributes(List<PKCS9Attribute> signedAttributes) {
		this.signedAttributes = signedAttributes;
		// Each attribute is copied into the native signed attribute set in list order, and the
		// list is kept only for getSignedAttributes.
		for (PKCS9Attribute attr: signedAttributes) {
			NativeCrypto.PKCS7_add_signed_attribute(this.pkcs7SICtx, attr.getOid().getNid(),
                                          attr.getAttributeType(),
                                          attr.getDataRef());
		}
		dummyTouch();
	}
	
	/**
	 * Returns this when the native check reports 1, and null for any other result.
	 */
	private SignerInfo verifyAttached(PKCS7 pkcs) {
		SignerInfo res = null;
		long bioCtx = 0;
		try {
			// The certificate is the one the PKCS7 matches to this signer, reused or wrapped as a
			// native-backed holder.
			OpenSSLX509CertificateHolder cert = OpenSSLX509CertificateHolder.getCertificateHolder(this.getCertificate(pkcs));
			// to verify attached, you need to get PKCS7 context on PKCS7 bearing content
			bioCtx = NativeCrypto.PKCS7_dataInit(pkcs.getPKCS7Context(), 0);
			// The BIO from dataInit, opened with 0 as data BIO, supplies the content embedded in
			// the PKCS7 to the native verifier.
			int verificationResult = NativeCrypto.PKCS7_signatureVerify(bioCtx, pkcs.getPKCS7Context(), this.pkcs7SICtx, cert.getContext());
			cert.dummyTouch();
			pkcs.getPKCS7Context().dummyTouch();
			dummyTouch();	// make sure, java don't know that this object is not used anymore
							// and do not exec finalizer otherwise somehow other object try to 
							// allocate newly freed memory
			if (verificationResult==1) {
				// correct signature 
				res = this;
			}
		} catch (CertificateEncodingException cee) {
			throw new IllegalArgumentException("Can not parse certificate from passed PKCS7", cee);
		} finally {
			// The BIO is freed only if dataInit returned one, so a failure in the certificate
			// lookup leaves nothing to release.
			if (bioCtx!=0) {
				NativeCrypto.BIO_free_all(bioCtx);
			}
		}
		return res;
	}

	private SignerInfo verifyDetached(PKCS7 pkcs, byte[] data) {
		SignerInfo res = null;
		long bioCtx = 0;
		OpenSSLBIOInputStream dataBIO = null;
		try {
			// The caller's bytes are exposed as a native BIO and given to dataInit, so the signed
			// content comes from data rather than from the PKCS7.
			dataBIO = new OpenSSLBIOInputStream(new ByteArrayInputStream(data), true);
			bioCtx = NativeCrypto.PKCS7_dataInit(pkcs.getPKCS7Context(), dataBIO.getBioContext());
			X509Certificate certificate = this.getCertificate(pkcs);
			OpenSSLX509CertificateHolder certHolder = null;
			// A certificate already backed by native memory is used as is; any other certificate
			// is re-encoded into a new holder.
			if (certificate instanceof OpenSSLX509CertificateHolder) {
				certHolder = (OpenSSLX509CertificateHolder) certificate;
			} else {
				certHolder = new OpenSSLX509CertificateHolder(certificate);
			}
			
			int verificationResult = NativeCrypto.PKCS7_signatureVerify(bioCtx, pkcs.getPKCS7Context(), this.pkcs7SICtx, certHolder.getContext());
			certHolder.dummyTouch();
			pkcs.getPKCS7Context().dummyTouch();
			dummyTouch();	// make sure, java don't know that this object is not used anymore and do 
							// not exec finalizer otherwise somehow other object try to allocate 
							// newly freed memory
			if (verificationResult==1) {
				// correct signature
				res = this;
			}
			
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		} finally {
			try {
				dataBIO.close();
			} catch (IOException e1) {
				throw new RuntimeException(e1);
			}
			NativeCrypto.BIO_free_all(bioCtx);
		}
		return res;
	}
	
	/**
	 * Passes the handle through a native call and stores it back, which keeps this object
	 * reachable up to this point. Its finalizer therefore cannot free the native context while an
	 * earlier native call still uses it.
	 */
	public void dummyTouch() {
		pkcs7SICtx = NativeCrypto.DUMMY_touch(this.pkcs7SICtx);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SignerInfo other = (SignerInfo) obj;
		// Two wrappers are equal exactly when they point to the same native structure, whatever
		// their Java-side fields hold.
		if (pkcs7SICtx != other.pkcs7SICtx)
			return false;
		return true;
	}

	public List<PKCS9Attribute> getAttributes() {
		return attributes;
	}

	public X509Certificate getCertificate(PKCS7 pkcs7) {
		return pkcs7.getCertificate(this);
	}

	public PKCS7ContentType getContentType() {
		PKCS7ContentType res = null;
		// Looks up the content-type signed attribute; the result stays null when the attribute is
		// missing or is not an ASN.1 OBJECT.
		long asn1type = NativeCrypto.PKCS7_get_signed_attribute(this.pkcs7SICtx, PKCS9Attribute.CONTENT_TYPE_OID.getNid());
		if (asn1type!=0 && NativeCrypto.ASN1_TYPE_get(asn1type) == NativeCrypto.V_ASN1_OBJECT) {
			long oidCtx = NativeCrypto.ASN1_TYPE_get_ASN1_OBJECT(asn1type);
			res = PKCS7ContentType.getByNid(NativeCrypto.OBJ_obj2nid(oidCtx));
		}
		dummyTouch();
		return res;
	}

	@Override
	public long getContext() {
		return pkcs7SICtx;
	}

	public byte[] getDigest() {
		return prehashedDigest;
	}

	public AlgorithmId getDigestAlgorithmId() {
		return digestAlgorithmId;
	}

	public byte[] getIssuer() {
		// The issuer bytes are read by native code from the signer identifier.
		byte[] res = NativeCrypto.PKCS7_issuer_from_signer_info(this.pkcs7SICtx);
		dummyTouch();
		return res;
	}
	
	public X509Certificate getIssuerCert() {
		return issuerCert;
	}

	public byte[] getSerialNumber() {
		byte[] res = NativeCrypto.PKCS7_serial_from_signer_info(this.pkcs7SICtx);
		dummyTouch();
		return res;
	}

	public List<PKCS9Attribute> getSignedAttributes() {
		return signedAttributes;
	}

	public Date getSigningTime() {
		Date res = null;
		long asn1type = NativeCrypto.PKCS7_get_signed_attribute(this.pkcs7SICtx, PKCS9Attribute.SIGNING_TIME_OID.getNid());
		// Only a UTCTime value is converted; a missing attribute or any other ASN.1 type yields
		// null.
		if (asn1type!=0 && NativeCrypto.ASN1_TYPE_get(asn1type) == NativeCrypto.V_ASN1_UTCTIME) {
			long timeCtx = NativeCrypto.ASN1_TYPE_get_ASN1_UTCTIME(asn1type);
			if (timeCtx!=0) {
				// The calendar is set to UTC so the native time fields are read as UTC before
				// getTime turns them into an instant.
				Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				NativeCrypto.ASN1_TIME_to_Calendar(timeCtx, cal);
				res = cal.getTime();
			}
		}
		dummyTouch();
		return res;
	}

	public byte[] getSubjectKeyIdentifier() {
		byte[] res = NativeCrypto.PKCS7_skid_from_signer_info(this.pkcs7SICtx);
		dummyTouch();
		return res;

	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit handle to 32 bits by xoring its halves, matching equals. For example,
		// 0x100000002 xor 1 gives 3, so the result is 31 + 3 = 34.
		result = prime * result
				+ (int) (pkcs7SICtx ^ (pkcs7SICtx >>> 32));
		return result;
	}

	public void loadSignedAttributes() {
		// Rebuilds the list from the native structure with only the message-digest attribute, then
		// the content-type one, each only if present. Other signed attributes, such as signing
		// time, are not listed.
		signedAttributes = new ArrayList<>();
		long asn1type;
		asn1type = NativeCrypto.PKCS7_get_signed_attribute(pkcs7SICtx, PKCS9Attribute.MESSAGE_DIGEST_OID.getNid());
		if (asn1type!=0) {
			signedAttributes.add(new PKCS9Attribute(PKCS9Attribute.MESSAGE_DIGEST_OID, NativeCrypto.V_ASN1_OCTET_STRING, asn1type));
		}
		asn1type = NativeCrypto.PKCS7_get_signed_attribute(pkcs7SICtx, PKCS9Attribute.CONTENT_TYPE_OID.getNid());
		if (asn1type!=0) {
			signedAttributes.add(new PKCS9Attribute(PKCS9Attribute.CONTENT_TYPE_OID, NativeCrypto.V_ASN1_OBJECT, asn1type));
		}
	}

    public void setIssuerCert(X509Certificate issuerCert) throws CertificateEncodingException {
    	this.issuerCert = new OpenSSLX509CertificateHolder(issuerCert);
    	// When called from the building constructor the handle is still 0, so only the holder is
    	// stored here; PKCS7_SIGNER_INFO_set later uses that holder.
    	if (this.pkcs7SICtx!=0) {
    		NativeCrypto.PKCS7_SIGNER_INFO_set_signer_identifier(this.pkcs7SICtx, this.issuerCert.getContext());
    	}
    	this.issuerCert.dummyTouch();
    }

	/**
	 * Verify attached or detached PKCS7 
	 * @param pkcs PKCS7 to verify
	 * @param inputData byte arraywith input data for detached sign. Should be null for attached 
	 * @return this object after succesfull verivication or null 
	 */
	public SignerInfo verify(PKCS7 pkcs, byte[] inputData) {
		// A detached PKCS7 with null data throws, and an attached one with data throws. Otherwise
		// null data selects the attached path and non-null data the detached path.
		if (pkcs.isDetached() && inputData==null) {
			throw new IllegalArgumentException("No data to verify signature. Data can not be null with detached sign");
		}
		if (!pkcs.isDetached() && inputData!=null) {
			throw new IllegalArgumentException("Two sets of data. Data should be null with attached sign");
		}
		return inputData==null ? this.verifyAttached(pkcs) : verifyDetached(pkcs, inputData);
	}
	
	/**
	 * Verify the signature without comparing the content hash
	 * @param pkcs7 PKCS7 to verify
	 * @return this object after successful verification or null
	 */
	public SignerInfo verifyWithoutHashComparing(PKCS7 pkcs7) {
    	// Like the attached check, but it uses a native verifier that skips comparing the content
    	// digest; the BIO is released in finally even when an exception is thrown.
    	long bioCtx = 0;
    	try {
			OpenSSLX509CertificateHolder certHolder = OpenSSLX509CertificateHolder.getCertificateHolder(this.getCertificate(pkcs7));
			bioCtx = NativeCrypto.PKCS7_dataInit(pkcs7.getPKCS7Context(), 0);
			int result = NativeCrypto.PKCS7_signatureVerifyWithoutHashComparing(bioCtx, pkcs7.getPKCS7Context(), this.pkcs7SICtx, certHolder.getContext());
			certHolder.dummyTouch();
			pkcs7.getPKCS7Context().dummyTouch();
			dummyTouch();	// make sure, java don't know that this object is not used anymore and do 
							// not exec finalizer otherwise somehow other object try to allocate 
							// newly freed memory
			if (certHolder.getVersion()==999) {
				return null;
			}
			return result==1 ? this : null;
			
		} catch (CertificateEncodingException e) {
			throw new IllegalArgumentException("Can not parse certificate from passed PKCS7", e);
		} finally {
			NativeCrypto.BIO_free_all(bioCtx);
		}
	}
	
	// конструктор создания нового объекта. Создание идет на базе JAVA объектов сертификата и т.п. 
	public SignerInfo(X509Certificate x509Certificate, PrivateKey privateKey, AlgorithmId digestAlgorithmId, List<PKCS9Attribute> signedAttribues, List<PKCS9Attribute> attribues, byte[] prehashedDigest) throws InvalidKeyException, NoSuchAlgorithmException, CertificateEncodingException {
		// The issuer holder, key and digest id are prepared before the native structure exists,
		// while pkcs7SICtx is still 0.
		this.setIssuerCert(x509Certificate);
		this.setPrivateKey(privateKey);
		this.setDigestAlgorithmId(digestAlgorithmId);
		this.prehashedDigest = prehashedDigest;
		pkcs7SICtx = NativeCrypto.PKCS7_SIGNER_INFO_new();
		// Registered right after allocation, with resourceFree calling free, so the native signer
		// info has a release path even if the digest lookup below throws.
		new MyResourceFinalizer(this);
        long di = NativeCrypto.EVP_get_digestbynid(digestAlgorithmId.getOID().getNid());
        // 0 means no native digest is known for the algorithm's nid.
        if (di==0) {
        	throw new NoSuchAlgorithmException("Can not find message digest "+digestAlgorithmId);
        }
		// Binds the certificate, native key and digest into the signer info; the touches after it
		// keep the key and certificate owners reachable until this call has finished.
		NativeCrypto.PKCS7_SIGNER_INFO_set(this.pkcs7SICtx, this.issuerCert.getContext(), this.privateKey.getNativeRef().getNativeRef(), di);
		this.privateKey.getNativeRef().dummyTouch();
		this.issuerCert.dummyTouch();
		// Signed attributes are added before unsigned ones, and both lists must be non-null.
		setSignedAttributes(signedAttribues);
		setAttribues(attribues);
		dummyTouch();
	}

	/**
	 * Ties native cleanup to a SignerInfo; its resourceFree passes the handle to free.
	 */
	public static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
		public MyResourceFinalizer(SignerInfo signerInfo) {
			super(signerInfo);
		}

		@Override
		public void resourceFree(long nativeCtx) {
			SignerInfo.free(nativeCtx);
		}
	}
	
	/**
	 * Verify attached PKCS7
	 * @param pkcs PKCS7 to verify
	 * @return this object after successful verification or null
	 */
	public SignerInfo verify(PKCS7 pkcs) {
		// Passes null data, so this throws for a detached PKCS7.
		return this.verify(pkcs, null);
	}
		
}
