// Stand-in for the Go type x509.CRL of the vendor's Go library: a parsed CRL, its signature checked against the
// issuer's certificate when one is given, with its revoked serial numbers by index.
package standin.x509;

import java.security.GeneralSecurityException;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class GoCRL {
    final X509CRL crl;
    private final X509Certificate issuer;
    private final List<X509CRLEntry> revoked;

    public GoCRL(byte[] crl, byte[] issuer) {
        this.crl = GoX509.crl(crl);
        this.issuer = issuer == null || issuer.length == 0 ? null : GoX509.certificate(issuer);
        if (this.issuer != null) {
            try {
                this.crl.verify(this.issuer.getPublicKey());
            } catch (GeneralSecurityException e) {
                throw new IllegalArgumentException("x509: CRL is not signed by the given issuer", e);
            }
        }
        Set<? extends X509CRLEntry> entries = this.crl.getRevokedCertificates();
        this.revoked = entries == null ? List.of() : new ArrayList<>(entries);
    }

    public GoCRLInfo info() {
        return GoX509.crlInfo(crl);
    }

    /** The issuer's certificate, when one was given. */
    public GoCertInfo issuer() {
        return issuer == null ? null : GoX509.certInfo(issuer);
    }

    /** The serial number (big-endian bytes) of the idx-th revoked certificate. */
    public byte[] revokedItem(long idx) {
        return revoked.get((int) idx).getSerialNumber().toByteArray();
    }

    public long size() {
        return revoked.size();
    }

    public void close() {
    }
}
