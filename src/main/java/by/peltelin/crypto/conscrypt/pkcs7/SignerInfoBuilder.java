/*
 * Collects a signer certificate, private key, digest algorithm and PKCS#9 attributes through
 * chained with-methods, then constructs a native-backed SignerInfo in build. Signing time and
 * content type are each recorded and also appended as signed attributes at the moment they are
 * set, so call order decides attribute order. The attribute lists are handed to SignerInfo as the
 * same list objects, not copies, so changing them after build changes what SignerInfo reports.
 */
package by.peltelin.crypto.conscrypt.pkcs7;

import by.peltelin.crypto.conscrypt.x509.AlgorithmId;
import by.peltelin.crypto.conscrypt.x509.AlgotithmAliase;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignerInfoBuilder {
    private X509Certificate signerCertificate;
    private PrivateKey privateKey;
    /**
     * Both lists only accumulate: every with-call appends, and nothing is replaced or removed.
     */
    private List<PKCS9Attribute> signedAttributes = new ArrayList<>();
    private List<PKCS9Attribute> attributes = new ArrayList<>();
    private AlgorithmId digestAlgorithm;
    /**
     * Kept only for the getter; the attribute built from it is already in signedAttributes.
     */
    private Date signingTime;
    private PKCS7ContentType contentType;
    private byte[] prehashedDigest;

    private SignerInfoBuilder() {

    }

    public static SignerInfoBuilder newBuilder() {
        return new SignerInfoBuilder();
    }

    /**
     * Digest algorithm, certificate and private key are required and checked in that order.
     * Content type, signing time, extra attributes and the prehashed digest are optional.
     */
    public SignerInfo build() throws BuilderException, InvalidKeyException, NoSuchAlgorithmException, CertificateEncodingException {
    	if (digestAlgorithm==null) {
    		throw new BuilderException("digest algorithm required");
    	}
    	if (signerCertificate==null) {
    		throw new BuilderException("sertificate required");
    	}
       	if (privateKey==null) {
    		throw new BuilderException("private key required");
    	}
        return new SignerInfo(signerCertificate, privateKey, digestAlgorithm, signedAttributes, attributes, prehashedDigest);
    }

    public List<PKCS9Attribute> getAttributes() {
        return attributes;
    }

    public PKCS7ContentType getContentType() {
        return contentType;
    }

    public AlgorithmId getDigestAlgorithm() {
        return digestAlgorithm;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public List<PKCS9Attribute> getSignedAttributes() {
        return signedAttributes;
    }

    public X509Certificate getSignerCertificate() {
        return signerCertificate;
    }

    public Date getSigningTime() {
        return signingTime;
    }

    public SignerInfoBuilder withAttributes(List<PKCS9Attribute> attributes) {
        // Appends to the existing list; a null argument throws NullPointerException from addAll.
        this.attributes.addAll(attributes);
        return this;
    }

    public SignerInfoBuilder withCertificate(X509Certificate certificate) {
        this.signerCertificate = certificate;
        return this;
    }

    public SignerInfoBuilder withContentType(PKCS7ContentType contentType) {
        this.contentType = contentType;
        // Each call appends another content-type attribute, so calling it twice leaves two in the
        // list, while contentType holds only the latest value.
        this.signedAttributes.add(PKCS9AttributeBuilder.buildContentType(contentType));
        return this;
    }

    public SignerInfoBuilder withCredentials(PrivateKey privateKey, X509Certificate certificate) {
        this.withPrivateKey(privateKey);
        this.withCertificate(certificate);
        return this;
    }

    public SignerInfoBuilder withCurrentSigningTime() {
        return this.withSigningTime(new Date());
    }

    public SignerInfoBuilder withDigest(byte[] hashValue) {
    	// Stored by reference and passed to SignerInfo, which keeps it only for getDigest.
    	this.prehashedDigest = hashValue;
    	return this;
    }

    public SignerInfoBuilder withDigestAlgorithm(AlgorithmId digestAlgorithm) {
        this.digestAlgorithm = digestAlgorithm;
        return this;
    }

    public SignerInfoBuilder withPrivateKey(PrivateKey privateKey) {
        this.privateKey = privateKey;
        return this;
    }

    public SignerInfoBuilder withSignedAttributes(List<PKCS9Attribute> attributes) {
        this.signedAttributes.addAll(attributes);
        return this;
    }

    public SignerInfoBuilder withSigningTime(Date signingTime) {
        this.signingTime = signingTime;
        // As with content type, each call appends a new signing-time attribute rather than
        // replacing the earlier one.
        this.signedAttributes.add(PKCS9AttributeBuilder.buildSigningTime(signingTime));
        return this;

    }
	/**
	 * Set digest algorithm by name or alias
	 * @param digest Digest name
	 * @return builder
	 * @throws NoSuchAlgorithmException if the digest algorithm is unknown
	 */
	public SignerInfoBuilder withDigestAlgorithm(String digest) throws NoSuchAlgorithmException {
		// The name or alias is first mapped by aliaseToName, then resolved by AlgorithmId.get,
		// which can throw NoSuchAlgorithmException.
		AlgorithmId id = AlgorithmId.get(AlgotithmAliase.aliaseToName(digest));
		return this.withDigestAlgorithm(id);
	}

}
