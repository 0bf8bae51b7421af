// Stand-in for the Go type x509.RevocationOracle of the vendor's Go library: holds CRLs and checks certificate chains
// against them. verify takes {"cert_chain": [certificate, ...]} (PEM or Base64 DER, leaf first) and fails when a
// certificate of the chain is listed in a CRL of its issuer.
package standin.x509;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoRevocationOracle {
    private final List<X509CRL> crls = new CopyOnWriteArrayList<>();

    public GoRevocationOracle() {
    }

    private static byte[] bytes(String text) {
        return text.contains("-----BEGIN") ? text.getBytes(StandardCharsets.US_ASCII) : Base64.getMimeDecoder().decode(text);
    }

    /** Adds a CRL, its signature checked against the issuer's certificate when one is given. */
    public void addCrl(byte[] crl, byte[] issuer) {
        X509CRL parsed = GoX509.crl(crl);
        if (issuer != null && issuer.length > 0) {
            try {
                parsed.verify(GoX509.certificate(issuer).getPublicKey());
            } catch (GeneralSecurityException e) {
                throw new IllegalArgumentException("x509: CRL is not signed by the given issuer", e);
            }
        }
        crls.add(parsed);
    }

    public void verify(byte[] certList) {
        List<X509Certificate> chain = new ArrayList<>();
        try {
            JSONArray certs = new JSONObject(new String(certList, StandardCharsets.UTF_8)).getJSONArray("cert_chain");
            for (int i = 0; i < certs.length(); i++) {
                chain.add(GoX509.certificate(bytes(certs.getString(i))));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("x509: bad certificate chain", e);
        }
        for (int i = 0; i < chain.size(); i++) {
            X509Certificate cert = chain.get(i);
            X509Certificate issuer = i + 1 < chain.size() ? chain.get(i + 1) : null;
            for (X509CRL crl : crls) {
                if (crl.getIssuerX500Principal().equals(cert.getIssuerX500Principal())
                        && signedBy(crl, issuer) && crl.isRevoked(cert)) {
                    throw new IllegalStateException("x509: certificate " + cert.getSubjectX500Principal().getName()
                            + " (serial " + cert.getSerialNumber() + ") is revoked");
                }
            }
        }
    }

    /** Without the issuer's certificate in the chain, a CRL of the same issuer name counts. */
    private static boolean signedBy(X509CRL crl, X509Certificate issuer) {
        if (issuer == null) {
            return true;
        }
        try {
            crl.verify(issuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    public void close() {
        crls.clear();
    }
}
