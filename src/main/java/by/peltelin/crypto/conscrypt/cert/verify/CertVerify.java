/*
 * Verifies X.509 certificates and attribute certificates through a native certificate store, a
 * reusable store context and a stack of untrusted certificates. Constructors fill that state:
 * trusted certificates, CRLs, lookup directories and verify parameters go into the native store,
 * while plain certificates are pushed onto the untrusted stack. verify() copies that stack,
 * optionally appends certificates from a PKCS7, runs native chain verification and turns the
 * native chain into a CertPath and TrustAnchor. Attribute certificate checks find the holder and
 * issuer among the untrusted certificates, verify both through the same path, then check
 * revocation and signature. Every verify call initializes and cleans up the single shared store
 * context.
 */
package by.peltelin.crypto.conscrypt.cert.verify;

import by.peltelin.crypto.conscrypt.AvProvider;
import by.peltelin.crypto.conscrypt.NativeCrypto;
import by.peltelin.crypto.conscrypt.OpenSSLCRLHolder;
import by.peltelin.crypto.conscrypt.OpenSSLCertStack;
import by.peltelin.crypto.conscrypt.OpenSSLCertStore;
import by.peltelin.crypto.conscrypt.OpenSSLCertStoreContext;
import by.peltelin.crypto.conscrypt.OpenSSLX509CRL;
import by.peltelin.crypto.conscrypt.OpenSSLX509Certificate;
import by.peltelin.crypto.conscrypt.OpenSSLX509CertificateHolder;
import by.peltelin.crypto.conscrypt.pkcs7.PKCS7;
import by.peltelin.crypto.conscrypt.x509.x509at.X509AttributeCertificate;

import java.security.NoSuchProviderException;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class CertVerify {

    /**
     * Native store that receives trusted certificates, CRLs, directory lookups and the verify
     * parameters; verification searches it for issuers.
     */
    private OpenSSLCertStore certStore = new OpenSSLCertStore();
    /**
     * One native context reused by every verify call; it is initialized per call and always
     * cleaned up in verify's finally block.
     */
    private OpenSSLCertStoreContext storeCtx = new OpenSSLCertStoreContext();
    private VerifyParams verifyParams;
    private DirectoryCertPathParameters dirParameters;
    private PKIXBuilderParameters certPathBuildParams;
    /**
     * Untrusted certificates pushed by addCertificate; verify copies its entries into a per-call
     * stack instead of modifying it.
     */
    private OpenSSLCertStack certStack = new OpenSSLCertStack();
    /**
     * Set only by the PKIXBuilderParameters-with-boolean constructor or the setter, and read only
     * by the attribute certificate path.
     */
    private boolean revocationEnabled;

    /**
     * Holders for untrusted certificates; trustedCertificates holds the ones also added to the
     * native store.
     */
    private Set<OpenSSLX509CertificateHolder> certificates;
    private Set<OpenSSLCRLHolder> crls;
    /**
     * OpenSSLX509CRL instances are kept here, apart from crls, so getCRLs never returns them.
     */
    private List<OpenSSLX509CRL> opensslCrls;
    private Set<OpenSSLX509CertificateHolder> trustedCertificates;


    /**
     * Collection variant takes no trusted certificates; only untrusted certificates, CRLs and the
     * parameters reach the native state here.
     */
    public CertVerify(Collection<? extends X509Certificate> certificates, Collection<? extends X509CRL> crls, VerifyParams verifyParams) {

        if (certificates != null) {
            debug("CertVerify(): setCertificates, len=" + certificates.size());
            setCertificates(certificates);
        }

        if (crls != null) {
            debug("CertVerify(): setCRLs, len=" + crls.size());
            setCRLs(crls);
        }

        debug("CertVerify(): setVerifyParams");
        setVerifyParams(verifyParams);

    }


    /**
     * Array variant; passing null for trusted certificates leaves trustedCertificates null.
     */
    public CertVerify(X509Certificate[] certificates, X509CRL[] crls, VerifyParams verifyParams) {

        initObjects(certificates, crls, null);

        debug("CertVerify(): setVerifyParams");
        setVerifyParams(verifyParams);

    }


    public CertVerify(X509Certificate[] certificates, X509CRL[] crls, X509Certificate[] trustedCertificates, VerifyParams verifyParams) {

        initObjects(certificates, crls, trustedCertificates);

        debug("CertVerify(): setVerifyParams");
        setVerifyParams(verifyParams);

    }

    /**
     * Trust comes from the directories loaded into the native store; a null argument is rejected
     * before any native call.
     */
    public CertVerify(DirectoryCertPathParameters dirParameters, VerifyParams verifyParams) {

        if (dirParameters == null) {
            throw new IllegalArgumentException("DirectoryCertPathParameters cannot be null");
        }

        debug("CertVerify(): setDirectoryCertPathParameters");
        setDirectoryCertPathParameters(dirParameters);

        debug("CertVerify(): setVerifyParams");
        setVerifyParams(verifyParams);
    }

    /**
     * Trust anchors and cert store contents are loaded, but the PKIX flags are not translated; the
     * given VerifyParams are used as they are and revocationEnabled stays false.
     */
    public CertVerify(PKIXBuilderParameters certPathBuildParams, VerifyParams verifyParams) throws CloneNotSupportedException, CertStoreException {
        if (certPathBuildParams == null) {
            throw new IllegalArgumentException("PKIXBuilderParameters certificate path build parameters cannot be null.");
        }

        initWithPKIXParams(certPathBuildParams);

        debug("CertVerify(): setVerifyParams");
        setVerifyParams(verifyParams);
    }


    /**
     * Builds VerifyParams from the PKIX options instead of taking them from the caller.
     */
    public CertVerify(PKIXBuilderParameters certPathBuildParams, boolean revocationEnabled) throws CloneNotSupportedException, CertStoreException {
        if (certPathBuildParams == null) {
            throw new NullPointerException("PKIXBuilderParameters certificate path build parameters cannot be null.");
        }
        initWithPKIXParams(certPathBuildParams);

        VerifyParams vp = new VerifyParams();

        long flags = 0;

        // Either the argument or the PKIX setting turns revocation on, which also enables the
        // attribute certificate revocation check.
        if (revocationEnabled || this.certPathBuildParams.isRevocationEnabled()) {
            this.revocationEnabled = true;
            // CRL checking flags
            flags |= 0x4L;
            flags |= 0x8L;
            flags |= 0x1000L;
        }

        // PKIX uses -1 for an unlimited path length, so only non-negative values set a depth: 5
        // sets depth 5, while -1 leaves the VerifyParams default.
        int maxPathLen = this.certPathBuildParams.getMaxPathLength();

        if (maxPathLen >= 0) {
            vp.setDepth(maxPathLen);
        }

        // Each PKIX policy option contributes its own bit; with revocation on and all three
        // options true, flags become 0x4|0x8|0x1000|0x200|0x100|0x400 = 0x170C.
        boolean anyPolicy = this.certPathBuildParams.isAnyPolicyInhibited();
        if (anyPolicy) {
            flags |= 0x200L;
        }
        boolean explicitPolicy = this.certPathBuildParams.isExplicitPolicyRequired();
        if (explicitPolicy) {
            flags |= 0x100L;
        }
        boolean policyMappingsInhibited = this.certPathBuildParams.isPolicyMappingInhibited();
        if (policyMappingsInhibited) {
            flags |= 0x400L;
        }

        // An empty initial policy set adds no policies to the parameters.
        Set<String> initialPolicies = this.certPathBuildParams.getInitialPolicies();

        for (String policy : initialPolicies) {
            vp.addPolicy(policy);
        }

        // A null PKIX date is replaced by the time of construction, so later verify calls all
        // check against that fixed moment.
        Date appDate = this.certPathBuildParams.getDate();
        if (appDate == null) {
            vp.setDate(new Date());
        } else {
            vp.setDate(appDate);
        }

        vp.setFlags(flags);

        debug("CertVerify(): setVerifyParams");
        setVerifyParams(vp);
    }

    /**
     * The authority certificate goes onto the untrusted stack, not into the trusted store, and
     * this constructor sets no VerifyParams.
     */
    public CertVerify(X509Certificate authorityCertificate) {
        if (authorityCertificate == null) {
            throw new IllegalArgumentException("X509Certificate authority certificate cannot be null.");
        }

        Collection<X509Certificate> caCerts = Arrays.asList(authorityCertificate);
        setCertificates(caCerts);

    }


    /**
     * Replaces both CRL collections, so only the CRLs from this call are tracked on the Java side.
     */
    private void setCRLs(Collection<? extends CRL> c) {
        if (c != null) {
            this.crls = new HashSet<>(c.size());
            opensslCrls = new LinkedList<>();
            for (CRL crl : c) {
                addCRL(crl);
            }
        }
    }

    /**
     * The parameters are cloned first, and each directory is added to the native store as a lookup
     * location with no file argument.
     */
    private void setDirectoryCertPathParameters(DirectoryCertPathParameters dirParameters) {
        this.dirParameters = dirParameters.clone();
        if (this.dirParameters != null && this.dirParameters.getDirectories() != null) {
            for (String s : this.dirParameters.getDirectories()) {
                NativeCrypto.X509_STORE_load_locations(certStore.getNativeRef(), null, s);
            }
        }

    }

    /**
     * The set is recreated, so a prior call's holders are no longer tracked, though their entries
     * remain on the native stack.
     */
    private void setCertificates(Collection<? extends Certificate> c) {
        if (c != null) {
            this.certificates = new HashSet<>(c.size());
            for (Certificate cert : c) {
                addCertificate(cert);
            }
        }
    }

    private void setTrustedCertificates(Collection<? extends Certificate> c) {
        if (c != null) {
            this.trustedCertificates = new HashSet<>(c.size());
            for (Certificate cert : c) {
                addTrustedCert(cert);
            }
        }
    }

    /**
     * Rejects null before touching native state; the Java object is kept for getVerifyParams and
     * for dummyTouch after verification.
     */
    private void setVerifyParams(VerifyParams verifyParams) {
        if (verifyParams == null) {
            throw new IllegalArgumentException("VerifyParams == null");
        }

        this.verifyParams = verifyParams;
        NativeCrypto.X509_STORE_set1_param(this.certStore.getNativeRef(), verifyParams.ctx);
    }

    private void setCertificates(Certificate[] c) {
        if (c != null) {
            this.certificates = new HashSet<>(c.length);
            for (Certificate cert : c) {
                addCertificate(cert);
            }
        }
    }

    private void setTrustedCertificates(Certificate[] c) {
        if (c != null) {
            this.trustedCertificates = new HashSet<>(c.length);
            for (Certificate cert : c) {
                addTrustedCert(cert);
            }
        }
    }

    /**
     * Array counterpart of the collection setter, with the same replacement behaviour.
     */
    private void setCRLs(CRL[] c) {
        if (c != null) {
            this.crls = new HashSet<>(c.length);
            opensslCrls = new LinkedList<>();
            for (CRL crl : c) {
                addCRL(crl);
            }
        }
    }

    /**
     * Anything other than an OpenSSLX509CRL is cast to X509CRL, so other CRL types throw
     * ClassCastException; both branches add the native CRL to the store.
     */
    private void addCRL(CRL crl) {
        if (crl instanceof OpenSSLX509CRL) {
            this.opensslCrls.add((OpenSSLX509CRL) crl);
            NativeCrypto.X509_STORE_add_crl(this.certStore.getNativeRef(), ((OpenSSLX509CRL) crl).getContext());
        } else {
            OpenSSLCRLHolder crlHolder = OpenSSLCRLHolder.getCRLHolder((X509CRL) crl);
            this.crls.add(crlHolder);
            NativeCrypto.X509_STORE_add_crl(this.certStore.getNativeRef(), crlHolder.getContext());
        }
    }

    /**
     * Requires certificates to be non-null, which setCertificates guarantees; the certificate is
     * pushed onto the untrusted stack, not the store, and an encoding failure becomes
     * IllegalArgumentException.
     */
    private OpenSSLX509CertificateHolder addCertificate(Certificate cert) {
        try {
            OpenSSLX509CertificateHolder certHolder = OpenSSLX509CertificateHolder.getCertificateHolder((X509Certificate) cert);
            NativeCrypto.sk_X509_push(this.certStack.getNativeRef(), certHolder.getContext());
            this.certificates.add(certHolder);
            certHolder.dummyTouch();
            return certHolder;
        } catch (CertificateEncodingException e) {
            throw new IllegalArgumentException("Can not parse certificate", e);
        }
    }

    /**
     * Unlike addCertificate, the native certificate goes into the store, making it available as a
     * trust anchor.
     */
    private OpenSSLX509CertificateHolder addTrustedCert(Certificate cert) {
        try {
            OpenSSLX509CertificateHolder certHolder = OpenSSLX509CertificateHolder.getCertificateHolder((X509Certificate) cert);
            this.trustedCertificates.add(certHolder);
            NativeCrypto.X509_STORE_add_cert(this.certStore.getNativeRef(), certHolder.getContext());
            certHolder.dummyTouch();
            return certHolder;
        } catch (CertificateEncodingException e) {
            throw new IllegalArgumentException("Can not parse certificate", e);
        }
    }

    public VerifyParams getVerifyParams() {
        return verifyParams;
    }

    /**
     * Returns a read-only view, or null when no trusted certificates were ever set.
     */
    public Collection<? extends X509Certificate> getTrustedCertificates() {
        return this.trustedCertificates== null ? null : Collections.unmodifiableCollection(this.trustedCertificates);
    }

    public Collection<? extends X509CRL> getCRLs() {
        return this.crls == null ? null : Collections.unmodifiableCollection(this.crls);
    }

    /**
     * Clones on the way out so callers cannot change the held parameters.
     */
    public DirectoryCertPathParameters getDirectoryCertPathParameters() {
        return this.dirParameters == null ? null : this.dirParameters.clone();
    }

    public PKIXBuilderParameters getCertPathBuildParams() throws CloneNotSupportedException {
        return this.certPathBuildParams == null ? null : (PKIXBuilderParameters) this.certPathBuildParams.clone();
    }

    /**
     * Verifies with no extra certificates from a PKCS7.
     */
    public CertVerifyResult verify(X509Certificate x509Certificate) {
        return verify(x509Certificate, (PKCS7) null);
    }

    /**
     * Returns a result code rather than throwing on verification failure; only null input and
     * preparation errors become exceptions.
     */
    public CertVerifyResult verify(X509Certificate x509Certificate, PKCS7 pkcs7) {

        if (x509Certificate == null) {
            throw new IllegalArgumentException("X509Certificate certificate cannot be null.");
        }

        // Per-call stack so that PKCS7 certificates never leak into the shared untrusted stack;
        // freed in finally.
        long certStack = NativeCrypto.sk_X509_new();

        try {

            OpenSSLX509CertificateHolder certificate = OpenSSLX509CertificateHolder.getCertificateHolder(x509Certificate);

            // Copies the constructor's untrusted certificates first, so they come before any PKCS7
            // certificates in the stack.
            int x509StackSize = NativeCrypto.sk_X509_num(this.certStack.getNativeRef());
            for (int i = 0; i < x509StackSize; i++) {

                NativeCrypto.sk_X509_push(certStack, NativeCrypto.sk_X509_value(this.certStack.getNativeRef(), i));

            }

            if (pkcs7 != null) {
                long pkcs7Stack = NativeCrypto.PKCS7_get_certificates(pkcs7.getPKCS7Context());
                int x509StackSizePkcs7 = NativeCrypto.sk_X509_num(pkcs7Stack);
                for (int i = 0; i < x509StackSizePkcs7; i++) {

                    NativeCrypto.sk_X509_push(certStack, NativeCrypto.sk_X509_value(pkcs7Stack, i));

                }
            }

            // A non-positive init result is returned directly as the error code with no chain or
            // trust anchor.
            int error = NativeCrypto.X509_STORE_CTX_init(this.storeCtx.getNativeRef(), this.certStore.getNativeRef(), certificate.getContext(), certStack);

            if (error <= 0) {

                return new CertVerifyResult(error, new Date());
            } else {

                // On failure the error is read from the context, and fillResult still records
                // whatever partial chain the context built.
                if (NativeCrypto.X509_verify_cert(this.storeCtx.getNativeRef()) <= 0) {

                    error = NativeCrypto.X509_STORE_CTX_get_error(this.storeCtx.getNativeRef());

                    NativeCrypto.X509_verify_cert_error_string(error);

                    return fillResult(new CertVerifyResult(error, new Date()));

                } else {
                    if (pkcs7 != null) {
                        pkcs7.getPKCS7Context().dummyTouch();
                    }
                    certificate.dummyTouch();

                    int version = certificate.getVersion();

                    if (version == 999) {
                        return new CertVerifyResult(999, new Date());
                    }

                    // Success uses code 0, with the path and anchor taken from the verified chain.
                    CertVerifyResult result = fillResult(new CertVerifyResult(0, new Date()));
                    this.verifyParams.dummyTouch();
                    return result;
                }
            }


        } catch (CertificateEncodingException e1) {
            throw new IllegalArgumentException("Can not parse certificate", e1);
        } catch (CertificateException e) {
            throw new IllegalArgumentException("Can not prepare certification path", e);
        } catch (NoSuchProviderException e) {
            throw new IllegalArgumentException("Can not find registered AvProvider", e);
        } finally {
            // The context is cleaned up before the temporary stack is freed, on every return and
            // exception path.
            NativeCrypto.X509_STORE_CTX_cleanup(this.storeCtx.getNativeRef());
            dummyTouch();
            NativeCrypto.sk_X509_free(certStack);
        }
    }

    /**
     * Converts the context's chain into a CertPath of every element but the last, and uses that
     * last element as the trust anchor.
     */
    private CertVerifyResult fillResult(CertVerifyResult result) throws NoSuchProviderException, CertificateException {

        List<Certificate> certList = new ArrayList();
        Certificate trustAnchorCertificate = null;
        TrustAnchor trustAnchor = null;

        // A zero chain reference or an empty chain yields an empty path and a null trust anchor.
        long x509Chain = NativeCrypto.X509_STORE_CTX_get_chain(this.storeCtx.getNativeRef());

        if (x509Chain != 0) {

            int chainSize = NativeCrypto.sk_X509_num(x509Chain);

            if (chainSize > 0) {
                long ref;

                // For a chain of 3, indices 0 and 1 go into the path and index 2 becomes the
                // anchor; a chain of 1 gives an empty path with that certificate as anchor.
                for (int i = 0; i < chainSize - 1; i++) {// without last (trust anchor) certificate

                    ref = NativeCrypto.sk_X509_value(x509Chain, i);

                    // Each certificate is duplicated so the Java object stays usable after the
                    // context is cleaned up.
                    OpenSSLX509Certificate x509CertificateHolder = new OpenSSLX509Certificate(NativeCrypto.X509_dup(ref));

                    x509CertificateHolder.dummyTouch();

                    certList.add(x509CertificateHolder);

                }
                ref = NativeCrypto.sk_X509_value(x509Chain, chainSize - 1);
                OpenSSLX509Certificate trustCert = new OpenSSLX509Certificate(NativeCrypto.X509_dup(ref));
                trustCert.dummyTouch();
                trustAnchorCertificate = trustCert;
                trustAnchor = new TrustAnchor((X509Certificate) trustAnchorCertificate, null);
            }
        }
        // Throws NoSuchProviderException when that provider is not registered; verify maps it to
        // IllegalArgumentException.
        CertificateFactory cf = CertificateFactory.getInstance("X.509", "AvAndroidProvider");

        CertPath path = cf.generateCertPath(certList);
        result.setCertPath(path);
        result.setTrustAnchor(trustAnchor);

        return result;
    }

    /**
     * Validates the attribute certificate at the current time.
     */
    public CertVerifyResult verify(X509AttributeCertificate x509AttrCert) {

        if (x509AttrCert == null) {
            throw new NullPointerException("X509Certificate certificate cannot be null.");
        }

        Date validationDate = new Date();

        return verifyAttrCertPath(x509AttrCert, validationDate);
    }

    public CertVerifyResult verify(X509AttributeCertificate x509AttrCert, Date validationDate) {

        if (x509AttrCert == null) {
            throw new NullPointerException("X509Certificate certificate cannot be null.");
        }

        return verifyAttrCertPath(x509AttrCert, validationDate);
    }

    /**
     * Checks validity first, then finds and verifies the holder and issuer, then revocation if
     * enabled, then the signature; the first failure decides the result.
     */
    private CertVerifyResult verifyAttrCertPath(X509AttributeCertificate x509AttrCert, Date validationDate) {


        try {
            // A not-yet-valid certificate yields code 9 and an expired one code 10, each carrying
            // the exception.
            x509AttrCert.checkValidity(validationDate);
        } catch (CertificateNotYetValidException e) {
            return new CertVerifyResult(9, validationDate, e);
        } catch (CertificateExpiredException e) {
            return new CertVerifyResult(10, validationDate, e);
        }

        int xStackSize = NativeCrypto.sk_X509_num(this.certStack.getNativeRef());

        X509CertSelector certSelector = new X509CertSelector();
        certSelector.setAttributeCertificate(x509AttrCert);

        OpenSSLX509Certificate attrIssuerCert = null;
        OpenSSLX509Certificate attrHolderCert = null;

        // Only the untrusted stack is searched; for each role the first match wins, and one
        // certificate may fill both roles.
        for (int i = 0; i < xStackSize; i++) {
            long ref = NativeCrypto.sk_X509_value(this.certStack.getNativeRef(), i);
            OpenSSLX509Certificate candidateCert = new OpenSSLX509Certificate(NativeCrypto.X509_dup(ref));
            if (attrHolderCert == null && certSelector.matchAttributeCertificate(candidateCert)) {
                attrHolderCert = candidateCert;
            }
            if (attrIssuerCert == null && certSelector.matchAttributeCertificateIssuer(candidateCert)) {
                attrIssuerCert = candidateCert;
            }
        }

        // Code 2 is returned when either the holder or the issuer is missing.
        if (attrHolderCert == null || attrIssuerCert == null) {
            return new CertVerifyResult(2, validationDate);
        }


        // Each of these calls reinitializes the shared store context, so the holder result is read
        // before the issuer is verified.
        CertVerifyResult verifyResultHolder = verify(attrHolderCert);

        if(!verifyResultHolder.isCertValid())
            return verifyResultHolder;

        CertVerifyResult verifyResultIssuer = verify(attrIssuerCert);

        if(!verifyResultIssuer.isCertValid())
            return verifyResultIssuer;

        // Revocation of the attribute certificate is checked only when revocationEnabled is set.
        if(isRevocationEnabled()) {

            int result = NativeCrypto.X509AT_isNotRevoked(this.certStore.getNativeRef(),
                    ((OpenSSLX509Certificate) attrIssuerCert).getContext(), x509AttrCert.getContext());

            if (result <= 0) {

                // A non-positive native result becomes a positive code, so -23 becomes 23 and zero
                // becomes 23.
                result = result == 0 ? 23 : Math.abs((int) result);

                NativeCrypto.X509_verify_cert_error_string(result);

                return new CertVerifyResult(result, validationDate);
            }
        }
        // Any exception from the signature check becomes code 7 with that exception attached.
        try {
            x509AttrCert.verify(attrIssuerCert.getPublicKey());
        } catch (Exception ex) {
            return new CertVerifyResult(7, validationDate, ex);
        }

        attrIssuerCert.dummyTouch();
        dummyTouch();

        this.verifyParams.dummyTouch();

        // The success result carries the current time, not validationDate.
        return new CertVerifyResult(0, new Date());
    }

    public boolean isRevocationEnabled() {
        return revocationEnabled;
    }

    public void setRevocationEnabled(boolean revocationEnabled) {
        this.revocationEnabled = revocationEnabled;
    }

    /**
     * Calls dummyTouch on every held CRL, certificate, the untrusted stack, the store and the
     * context; null collections are skipped.
     */
    private void dummyTouch() {

        if (opensslCrls != null) {
            for (OpenSSLX509CRL cert : opensslCrls) {
                cert.dummyTouch();
            }
        }

        if (certificates != null) {
            for (OpenSSLX509CertificateHolder cert : certificates) {
                cert.dummyTouch();
            }
        }

        if (trustedCertificates != null) {
            for (OpenSSLX509CertificateHolder cert : trustedCertificates) {
                cert.dummyTouch();
            }
        }

        this.certStack.dummyTouch();
        this.certStore.dummyTouch();
        this.storeCtx.dummyTouch();
    }

    /**
     * Adds untrusted certificates, then trusted certificates, then CRLs, skipping any null
     * argument.
     */
    private void initObjects(X509Certificate[] certificates, X509CRL[] crls, X509Certificate[] trustedCertificates) {
        if (certificates != null) {
            debug("CertVerify(): setCertificates, len=" + certificates.length);
            setCertificates(certificates);
        }

        if (trustedCertificates != null) {
            debug("CertVerify(): setTrustedCertificates, len=" + trustedCertificates.length);
            setTrustedCertificates(trustedCertificates);
        }

        if (crls != null) {
            debug("CertVerify(): setCRLs, len=" + crls.length);
            setCRLs(crls);
        }
    }

    /**
     * Collection counterpart used by initWithPKIXParams, which always passes non-null sets.
     */
    private void initObjects(Collection<? extends Certificate> certificates, Collection<? extends CRL> crls, Collection<? extends Certificate> trustedCertificates) {
        if (certificates != null) {
            debug("CertVerify(): setCertificates, size=" + certificates.size());
            setCertificates(certificates);
        }

        if (trustedCertificates != null) {
            debug("CertVerify(): setTrustedCertificates, size=" + trustedCertificates.size());
            setTrustedCertificates(trustedCertificates);
        }

        if (crls != null) {
            debug("CertVerify(): setCRLs, size=" + crls.size());
            setCRLs(crls);
        }
    }

    /**
     * The PKIX parameters are cloned before being kept, so later changes to the caller's object
     * are not seen.
     */
    private void initWithPKIXParams(PKIXBuilderParameters certPathBuildParams) throws CloneNotSupportedException, CertStoreException {
        this.certPathBuildParams = (PKIXBuilderParameters) certPathBuildParams.clone();

        Collection<Certificate> certificates = new HashSet<Certificate>();

        Set<Certificate> trustedCerts = new HashSet<Certificate>();

        Collection<CRL> crls = new HashSet<CRL>();

        debug("CertVerify(): certPathBuildParams.getCertStores() start");

        // A null selector makes each CertStore return all of its certificates and CRLs; the
        // HashSets drop duplicates across stores.
        for (CertStore current : this.certPathBuildParams.getCertStores()) {
            debug("CertVerify(): certs.addAll");
            certificates.addAll(current.getCertificates(null));
            debug("CertVerify(): crls.addAll");
            crls.addAll(current.getCRLs(null));
        }

        debug("CertVerify(): certPathBuildParams.getCertStores() finish");

        debug("CertVerify(): certPathBuildParams.getTrustAnchors() start");

        // Each anchor's trusted certificate is collected and later added to the native store by
        // addTrustedCert.
        Set<TrustAnchor> anchors = certPathBuildParams.getTrustAnchors();
        for (TrustAnchor ta : anchors) {
            trustedCerts.add(ta.getTrustedCert());
        }

        debug("CertVerify(): certPathBuildParams.getTrustAnchors() finish");

        initObjects(certificates, crls, trustedCerts);
    }

    /**
     * Prefixes messages with the class name before passing them to the provider's debug output.
     */
    private static void debug(String message) {
        AvProvider.debug("CertVerify: " + message);
    }

    private static void debug(String message, Throwable t) {
        AvProvider.debug("CertVerify: " + message, t);
    }
}
