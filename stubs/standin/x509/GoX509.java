// Stand-in for the package functions of the vendor's Go library x509 (bound as x509.X509) that the other stand-ins
// need: parses certificates and CRLs (DER or PEM) with the JDK.
package standin.x509;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GoX509 {
    private static final Pattern PEM = Pattern.compile("-----BEGIN ([A-Z0-9 ]+)-----([^-]*)-----END \\1-----");

    private GoX509() {
    }

    /** DER as given, or the body of the first PEM block. */
    public static byte[] der(byte[] data) {
        if (data.length > 0 && data[0] == 0x30) {
            return data;
        }
        Matcher m = PEM.matcher(new String(data, StandardCharsets.US_ASCII));
        if (!m.find()) {
            throw new IllegalArgumentException("x509: neither DER nor PEM");
        }
        return Base64.getMimeDecoder().decode(m.group(2));
    }

    public static X509Certificate certificate(byte[] data) {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(der(data)));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("x509: bad certificate: " + e.getMessage(), e);
        }
    }

    public static X509CRL crl(byte[] data) {
        try {
            return (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(new ByteArrayInputStream(der(data)));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("x509: bad CRL: " + e.getMessage(), e);
        }
    }
}
