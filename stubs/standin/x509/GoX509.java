// Stand-in for the package functions of the vendor's Go library x509 (bound as x509.X509): parses certificates, CRLs
// and certificate requests (DER or PEM) with the JDK and fills the Go structs CertInfo, CRLInfo and CertReqInfo.
package standin.x509;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.der.Der;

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

    static String time(Date date) {
        return date.toInstant().toString();
    }

    /** The inner value of an extension (the content of its OCTET STRING), or null. */
    static Der.Element extension(byte[] extensionValue) {
        return extensionValue == null ? null : Der.read(Der.read(extensionValue).value());
    }

    /** keyIdentifier [0] of an AuthorityKeyIdentifier. */
    static String authorityKeyId(byte[] extensionValue) {
        Der.Element akid = extension(extensionValue);
        if (akid != null) {
            for (Der.Element part : akid.children()) {
                if (part.tag == 0x80) {
                    return HexFormat.of().formatHex(part.value());
                }
            }
        }
        return "";
    }

    /** The first URI (GeneralName [6]) anywhere inside an extension. */
    static String firstUri(Der.Element element) {
        if (element == null) {
            return "";
        }
        if (element.tag == 0x86) {
            return new String(element.value(), StandardCharsets.US_ASCII);
        }
        if ((element.tag & 0x20) != 0) {
            for (Der.Element child : element.children()) {
                String uri = firstUri(child);
                if (!uri.isEmpty()) {
                    return uri;
                }
            }
        }
        return "";
    }

    public static GoCertInfo certInfo(X509Certificate cert) {
        GoCertInfo info = new GoCertInfo();
        info.SerialNumber = cert.getSerialNumber().toString();
        info.Issuer = cert.getIssuerX500Principal().getName();
        info.Subject = cert.getSubjectX500Principal().getName();
        info.UNP = "";
        info.IsCA = cert.getBasicConstraints() >= 0;
        info.IsSelfSigned = cert.getIssuerX500Principal().equals(cert.getSubjectX500Principal()) && signedBy(cert, cert);
        boolean[] usage = cert.getKeyUsage();
        long keyUsage = 0;
        for (int i = 0; usage != null && i < usage.length; i++) {
            keyUsage |= usage[i] ? 1L << i : 0;
        }
        info.KeyUsage = keyUsage;
        info.NotBefore = time(cert.getNotBefore());
        info.NotAfter = time(cert.getNotAfter());
        info.PublicKey = Base64.getEncoder().encodeToString(cert.getPublicKey().getEncoded());
        info.PublicKeyAlgorithm = cert.getPublicKey().getAlgorithm();
        Der.Element skid = extension(cert.getExtensionValue("2.5.29.14"));
        info.SKID = skid == null ? "" : HexFormat.of().formatHex(skid.value());
        info.AKID = authorityKeyId(cert.getExtensionValue("2.5.29.35"));
        info.CDP = firstUri(extension(cert.getExtensionValue("2.5.29.31")));
        info.OCSP = "";
        Der.Element aia = extension(cert.getExtensionValue("1.3.6.1.5.5.7.1.1"));
        for (Der.Element access : aia == null ? List.<Der.Element>of() : aia.children()) {
            List<Der.Element> parts = access.children();
            if (parts.get(0).oid().equals("1.3.6.1.5.5.7.48.1")) {
                info.OCSP = firstUri(parts.get(1));
                break;
            }
        }
        return info;
    }

    public static GoCRLInfo crlInfo(X509CRL crl) {
        GoCRLInfo info = new GoCRLInfo();
        Der.Element number = extension(crl.getExtensionValue("2.5.29.20"));
        info.SerialNumber = number == null ? "" : new BigInteger(number.value()).toString();
        info.Issuer = crl.getIssuerX500Principal().getName();
        info.NotBefore = time(crl.getThisUpdate());
        info.NotAfter = crl.getNextUpdate() == null ? "" : time(crl.getNextUpdate());
        info.AKID = authorityKeyId(crl.getExtensionValue("2.5.29.35"));
        return info;
    }

    static boolean signedBy(X509Certificate cert, X509Certificate issuer) {
        try {
            cert.verify(issuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /**
     * The subject of a PKCS#10 request. The Belarusian and Russian forms of a name come as two attributes of the
     * same type: the first fills the Be field, the second the Ru field.
     */
    public static GoCertReqInfo parseCertReqBody(byte[] csrBody) {
        Der.Element requestInfo = Der.read(der(csrBody)).children().get(0);
        Der.Element subject = requestInfo.children().get(1);
        GoCertReqInfo info = new GoCertReqInfo();
        for (Der.Element rdn : subject.children()) {
            for (Der.Element attribute : rdn.children()) {
                List<Der.Element> parts = attribute.children();
                String value = parts.get(1).text();
                switch (parts.get(0).oid()) {
                    case "2.5.4.6" -> info.Country = value;
                    case "2.5.4.10" -> info.Organization = value;
                    case "2.5.4.11" -> info.OrganizationalUnit = value;
                    case "2.5.4.7" -> info.Locality = value;
                    case "2.5.4.8" -> info.Province = value;
                    case "2.5.4.9" -> info.StreetAddress = value;
                    case "2.5.4.17" -> info.PostalCode = value;
                    case "2.5.4.5" -> info.SerialNumber = value;
                    case "2.5.4.3" -> info.CommonName = value;
                    case "2.5.4.4" -> {
                        if (info.SurnameBe == null) info.SurnameBe = value; else info.SurnameRu = value;
                    }
                    case "2.5.4.41" -> {
                        if (info.NameBe == null) info.NameBe = value; else info.NameRu = value;
                    }
                    case "2.5.4.42" -> {
                        if (info.GivenNameBe == null) info.GivenNameBe = value; else info.GivenNameRu = value;
                    }
                    default -> {
                    }
                }
            }
        }
        return info;
    }
}
