// Stand-in for the Go type x509.Cert of the vendor's Go library: a parsed certificate, checked against its issuer's
// certificate when one is given.
package standin.x509;

import java.security.cert.X509Certificate;

public final class GoCert {
    private final X509Certificate cert;
    private final X509Certificate issuer;

    public GoCert(byte[] cert, byte[] issuer) {
        this.cert = GoX509.certificate(cert);
        this.issuer = issuer == null || issuer.length == 0 ? null : GoX509.certificate(issuer);
        if (this.issuer != null && !GoX509.signedBy(this.cert, this.issuer)) {
            throw new IllegalArgumentException("x509: certificate is not signed by the given issuer");
        }
    }

    public GoCertInfo info() {
        return GoX509.certInfo(cert);
    }

    /** The issuer's certificate, when one was given. */
    public GoCertInfo issuer() {
        return issuer == null ? null : GoX509.certInfo(issuer);
    }

    public void close() {
    }
}
