// Part of the stand-in servers (CRL distribution points, and the TLS servers of later stand-ins): a CA of this
// project's test PKI that signs CRLs and TLS server certificates. The CAs whose certificates the app ships
// (src/main/assets/*.cer) are loaded with their keys from the classpath resource standin/pki/<name>.pem (PKCS#8 key
// and certificate, kept with the tests); a CA the app ships no certificate for is made up, key and name, on the spot.
package standin.pki;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.security.auth.x500.X500Principal;

import standin.der.Der;

public final class StandinCa {
    private static final Pattern PEM = Pattern.compile("-----BEGIN ([A-Z ]+)-----([^-]*)-----END \\1-----");
    private static final SecureRandom RANDOM = new SecureRandom();

    public final X500Principal name;
    /** The CA's certificate; null for a made-up CA. */
    public final X509Certificate certificate;
    private final PrivateKey key;

    private StandinCa(X500Principal name, X509Certificate certificate, PrivateKey key) {
        this.name = name;
        this.certificate = certificate;
        this.key = key;
    }

    /** The CA whose certificate the app ships as &lt;stem&gt;.cer. */
    private static boolean jdkTlsReady;

    /**
     * The TLS context of a stand-in server (the JDK's TLS). The JDK's TLS lists its named groups once per process,
     * through the first provider of EC parameters; under Robolectric that is its Conscrypt, which refuses the
     * binary-field curves among them and leaves the JDK's TLS unusable. So the list is made once with the JDK's own
     * providers first.
     */
    public static synchronized SSLContext serverTls(KeyManager[] keys) throws GeneralSecurityException {
        if (!jdkTlsReady) {
            SSLContext probe = SSLContext.getInstance("TLS", "SunJSSE");
            probe.init(null, null, null);
            Provider first = Security.getProviders()[0];
            boolean moved = !first.getName().startsWith("Sun");
            if (moved) {
                Security.removeProvider(first.getName());
            }
            try {
                probe.createSSLEngine();
            } finally {
                if (moved) {
                    Security.insertProviderAt(first, 1);
                }
            }
            jdkTlsReady = true;
        }
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys, null, null);
        return context;
    }

    /** The TLS context of a stand-in server that shows this key with its certificate chain. */
    public static SSLContext serverTls(PrivateKey key, Certificate... chain) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("server", key, new char[0], chain);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, new char[0]);
        return serverTls(keys.getKeyManagers());
    }

    public static StandinCa load(String stem) {
        String resource = "standin/pki/" + stem + ".pem";
        try (InputStream in = StandinCa.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("no CA key " + resource + " on the class path");
            }
            Matcher m = PEM.matcher(new String(in.readAllBytes(), StandardCharsets.US_ASCII));
            PrivateKey key = null;
            X509Certificate cert = null;
            while (m.find()) {
                byte[] der = Base64.getMimeDecoder().decode(m.group(2));
                if (m.group(1).equals("PRIVATE KEY")) {
                    key = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(der));
                } else if (m.group(1).equals("CERTIFICATE")) {
                    cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
                }
            }
            return new StandinCa(cert.getSubjectX500Principal(), cert, key);
        } catch (IOException | GeneralSecurityException | NullPointerException e) {
            throw new IllegalStateException("bad CA key " + resource, e);
        }
    }

    /** A CA known only by its name, with a fresh key. */
    public static StandinCa madeUp(String commonName) {
        KeyPair pair = ecKeyPair();
        return new StandinCa(new X500Principal("CN=" + commonName + " CA, OU=Stand-in CA, O=Security test PKI, C=BY"), null, pair.getPrivate());
    }

    public static KeyPair ecKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] algorithm() {
        return key.getAlgorithm().equals("EC")
                ? Der.sequence(Der.oid("1.2.840.10045.4.3.2"))
                : Der.sequence(Der.oid("1.2.840.113549.1.1.11"), Der.tlv(Der.NULL));
    }

    private byte[] signed(byte[] tbs) {
        try {
            Signature signature = Signature.getInstance(key.getAlgorithm().equals("EC") ? "SHA256withECDSA" : "SHA256withRSA");
            signature.initSign(key);
            signature.update(tbs);
            return Der.sequence(tbs, algorithm(), Der.bitString(signature.sign()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] extension(String oid, boolean critical, byte[] value) {
        return critical ? Der.sequence(Der.oid(oid), Der.bool(true), Der.octetString(value))
                : Der.sequence(Der.oid(oid), Der.octetString(value));
    }

    /** AuthorityKeyIdentifier from the CA certificate's SubjectKeyIdentifier, or null. */
    private byte[] authorityKeyId() {
        byte[] ski = certificate == null ? null : certificate.getExtensionValue("2.5.29.14");
        if (ski == null) {
            return null;
        }
        byte[] keyId = Der.read(Der.read(ski).value()).value();
        return extension("2.5.29.35", false, Der.sequence(Der.tagged(0, false, keyId)));
    }

    /** A v2 CRL (DER) numbered `number`, listing the revoked serial numbers with their revocation dates. */
    public byte[] crl(long number, Date thisUpdate, Date nextUpdate, Map<BigInteger, Date> revoked) {
        List<byte[]> tbs = new ArrayList<>();
        tbs.add(Der.integer(1));
        tbs.add(algorithm());
        tbs.add(name.getEncoded());
        tbs.add(Der.time(thisUpdate));
        tbs.add(Der.time(nextUpdate));
        if (!revoked.isEmpty()) {
            List<byte[]> entries = new ArrayList<>();
            revoked.forEach((serial, date) -> entries.add(Der.sequence(Der.integer(serial), Der.time(date))));
            tbs.add(Der.sequence(entries));
        }
        List<byte[]> extensions = new ArrayList<>();
        extensions.add(extension("2.5.29.20", false, Der.integer(number)));
        byte[] akid = authorityKeyId();
        if (akid != null) {
            extensions.add(akid);
        }
        tbs.add(Der.tagged(0, true, Der.sequence(extensions)));
        return signed(Der.sequence(tbs));
    }

    /** A TLS server certificate for the given host names, valid for a day around now. */
    public X509Certificate serverCertificate(PublicKey publicKey, List<String> hosts) {
        long now = System.currentTimeMillis();
        List<byte[]> names = new ArrayList<>();
        for (String host : hosts) {
            names.add(Der.tlv(0x82, host.getBytes(StandardCharsets.US_ASCII)));
        }
        List<byte[]> extensions = new ArrayList<>();
        extensions.add(extension("2.5.29.17", false, Der.sequence(names)));
        extensions.add(extension("2.5.29.37", false, Der.sequence(Der.oid("1.3.6.1.5.5.7.3.1"))));
        byte[] akid = authorityKeyId();
        if (akid != null) {
            extensions.add(akid);
        }
        byte[] subject = new X500Principal("CN=" + hosts.get(0) + ", O=Security test PKI, C=BY").getEncoded();
        byte[] tbs = Der.sequence(
                Der.tagged(0, true, Der.integer(2)),
                Der.integer(new BigInteger(64, RANDOM).add(BigInteger.ONE)),
                algorithm(),
                name.getEncoded(),
                Der.sequence(Der.time(new Date(now - 86_400_000L)), Der.time(new Date(now + 86_400_000L))),
                subject,
                publicKey.getEncoded(),
                Der.tagged(3, true, Der.sequence(extensions)));
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(signed(tbs)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
