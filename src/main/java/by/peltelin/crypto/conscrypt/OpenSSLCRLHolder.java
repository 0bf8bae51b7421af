/*
 * Pairs a native OpenSSL X509_CRL handle with a lazily built Java X509CRL. The handle serves
 * native work such as PEM output, and every X509CRL query goes to the Java object. That object is
 * parsed from the handle's DER bytes on first use, unless the constructor already got one. Holders
 * built with canFinalize true tie X509_CRL_free to the handle, and getCRLHolder turns any X509CRL
 * into a holder so the PEM writer can use it.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.ref.OpenSSLContext;
import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;
import by.peltelin.crypto.conscrypt.util.CertUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.util.Date;
import java.util.Set;

public class OpenSSLCRLHolder extends X509CRL implements OpenSSLContext {

  /**
   * Native X509_CRL handle; never 0, as the constructor checks.
   */
  private final long context;
  /**
   * Java view of the CRL; stays null until getInnerCrl fills it, unless the X509CRL constructor
   * set it.
   */
  private X509CRL innerCrl;

  public static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {

    public MyResourceFinalizer(OpenSSLCRLHolder crl) {
      super(crl);
    }

    @Override
    public void resourceFree(long ref) {
      free(ref);
    }

  }

  /**
   * Parses the CRL's DER bytes natively, then keeps the given object so getInnerCrl need not
   * re-parse.
   */
  public OpenSSLCRLHolder(X509CRL crl) throws CRLException {
    this(crl.getEncoded());
    innerCrl = crl;
  }

  public OpenSSLCRLHolder(byte[] encoded) {
    this(NativeCrypto.d2i_X509_CRL(encoded), true);
  }

  /**
   * With canFinalize false this holder never frees the handle, so whoever owns it must release it.
   */
  public OpenSSLCRLHolder(long ctx, boolean canFinalize) {
    if (ctx == 0) {
      throw new NullPointerException("ctx == 0");
    }

    context = ctx;

    if (canFinalize) {
      new MyResourceFinalizer(this);
    }
  }

  private static void free(long ref) {
    NativeCrypto.X509_CRL_free(ref);
  }

  /**
   * Returns the argument unchanged when it is already a holder; otherwise wraps it, turning a
   * CRLException from encoding into IllegalArgumentException.
   */
  public static OpenSSLCRLHolder getCRLHolder(X509CRL crl) {
    if (crl instanceof OpenSSLCRLHolder) {
      return (OpenSSLCRLHolder)crl;
    }

    try {
      return new OpenSSLCRLHolder(crl);
    } catch (CRLException e) {
      throw new IllegalArgumentException("Can not parse passed CRL", e);
    }
  }

  /**
   * On first call, re-encodes the native CRL with i2d_X509_CRL and parses it. A parse failure
   * surfaces as an unchecked RuntimeException in every delegating method.
   */
  private X509CRL getInnerCrl() {
    if (innerCrl == null) {
      try {
        innerCrl = CertUtils.loadCRL(new ByteArrayInputStream(NativeCrypto.i2d_X509_CRL(context)));
      } catch (CRLException e) {
        throw new RuntimeException("Unable to load crl", e);
      }
    }

    return innerCrl;
  }

  public static byte[] getPemEncoded(OpenSSLCRLHolder crl) throws IOException {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    long bio = 0;
    // bio stays 0 until creation succeeds, so finally frees only a BIO that exists.
    try {
      bio = NativeCrypto.create_BIO_OutputStream(bos);
      // PEM_write_bio_X509_CRL returns 1 on success, with the PEM text written into bos through
      // the BIO.
      if (NativeCrypto.PEM_write_bio_X509_CRL(bio, crl.getContext()) == 1) {
        return bos.toByteArray();
      } else {
        throw new IOException("Can not convert CRl to byte array");
      }
    } finally {
      if (bio != 0) {
        NativeCrypto.BIO_free_all(bio);
      }
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    // X509CRL.equals compares encoded forms, so null and differing bytes are rejected here, before
    // the inner CRLs are compared.
    if (!super.equals(obj)) {
      return false;
    }

    if (getClass() != obj.getClass()) {
      return false;
    }

    OpenSSLCRLHolder other = (OpenSSLCRLHolder)obj;

    // Failure to build either inner CRL counts as not equal instead of propagating.
    try {
      return getInnerCrl().equals(other.getInnerCrl());
    } catch (RuntimeException e) {
      return false;
    }
  }

  @Override
  public long getContext() {
    return context;
  }

  @Override
  public Set<String> getCriticalExtensionOIDs() {
    return getInnerCrl().getCriticalExtensionOIDs();
  }

  @Override
  public byte[] getEncoded() throws CRLException {
    return getInnerCrl().getEncoded();
  }

  @Override
  public byte[] getExtensionValue(String oid) {
    return getInnerCrl().getExtensionValue(oid);
  }

  @Override
  public Principal getIssuerDN() {
    return getInnerCrl().getIssuerDN();
  }

  @Override
  public Date getNextUpdate() {
    return getInnerCrl().getNextUpdate();
  }

  @Override
  public Set<String> getNonCriticalExtensionOIDs() {
    return getInnerCrl().getNonCriticalExtensionOIDs();
  }

  @Override
  public X509CRLEntry getRevokedCertificate(BigInteger serialNumber) {
    return getInnerCrl().getRevokedCertificate(serialNumber);
  }

  @Override
  public Set<? extends X509CRLEntry> getRevokedCertificates() {
    return getInnerCrl().getRevokedCertificates();
  }

  @Override
  public String getSigAlgName() {
    return getInnerCrl().getSigAlgName();
  }

  @Override
  public String getSigAlgOID() {
    return getInnerCrl().getSigAlgOID();
  }

  @Override
  public byte[] getSigAlgParams() {
    return getInnerCrl().getSigAlgParams();
  }

  @Override
  public byte[] getSignature() {
    return getInnerCrl().getSignature();
  }

  @Override
  public byte[] getTBSCertList() throws CRLException {
    return getInnerCrl().getTBSCertList();
  }

  @Override
  public Date getThisUpdate() {
    return getInnerCrl().getThisUpdate();
  }

  @Override
  public int getVersion() {
    return getInnerCrl().getVersion();
  }

  @Override
  public boolean hasUnsupportedCriticalExtension() {
    return getInnerCrl().hasUnsupportedCriticalExtension();
  }

  @Override
  public int hashCode() {
    return getInnerCrl().hashCode();
  }

  @Override
  public boolean isRevoked(Certificate cert) {
    return getInnerCrl().isRevoked(cert);
  }

  @Override
  public String toString() {
    return getInnerCrl().toString();
  }

  @Override
  public void verify(PublicKey key) throws InvalidKeyException, NoSuchAlgorithmException,
      NoSuchProviderException, SignatureException, CRLException {
    getInnerCrl().verify(key);
  }

  @Override
  public void verify(PublicKey key, String sigProvider) throws InvalidKeyException,
      NoSuchAlgorithmException, NoSuchProviderException, SignatureException, CRLException {
    getInnerCrl().verify(key, sigProvider);
  }

  /**
   * Resolves to the more specific OpenSSLCRLHolder overload, so no wrapping happens.
   */
  public byte[] getPemEncoded() throws IOException {
    return getPemEncoded(this);
  }

  /**
   * Accepts any X509CRL, and reports one that cannot be wrapped as an IOException.
   */
  public static byte[] getPemEncoded(X509CRL crl) throws IOException {
    try {
      return getPemEncoded(getCRLHolder(crl));
    } catch (IllegalArgumentException e) {
      throw new IOException("Can not convert CRl to byte array", e);
    }
  }
}
