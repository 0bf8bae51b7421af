package by.peltelin.crypto.conscrypt;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

/**
 * Test PKI made with openssl: an EC root CA, a leaf it issued (serial 1001) and the root's CRL,
 * which revokes the leaf. All valid from 2020 to 2120.
 */
public final class TestPki {

	public static final String ROOT = "-----BEGIN CERTIFICATE-----\n" +
		"MIIBYjCCAQegAwIBAgIBATAKBggqhkjOPQQDAjAXMRUwEwYDVQQDDAxUZXN0IFJv\n" +
		"b3QgQ0EwIBcNMjAwMTAxMDAwMDAwWhgPMjEyMDAxMDEwMDAwMDBaMBcxFTATBgNV\n" +
		"BAMMDFRlc3QgUm9vdCBDQTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABBdJKn/8\n" +
		"GB3FFLvYvgvqD4hioS6dQHHtT8/gzhpJWdMLk1cPiq4HKRPO50nsp0IbzV1H+6sN\n" +
		"HTsW64yvg/JAk+GjQjBAMA8GA1UdEwEB/wQFMAMBAf8wDgYDVR0PAQH/BAQDAgEG\n" +
		"MB0GA1UdDgQWBBRWBWpOCCzWo3bQLGagy1UU/FdDPzAKBggqhkjOPQQDAgNJADBG\n" +
		"AiEA3Jpx+8D0FKLF8qSBpuy9uJe22oo79+HPtSMhk/QVfhwCIQC+Mh5hitSDsy1z\n" +
		"2yfevWjP4WVaye93yFXaL7qwfHkT7A==\n" +
		"-----END CERTIFICATE-----\n";

	public static final String LEAF = "-----BEGIN CERTIFICATE-----\n" +
		"MIIBfjCCASOgAwIBAgICEAEwCgYIKoZIzj0EAwIwFzEVMBMGA1UEAwwMVGVzdCBS\n" +
		"b290IENBMCAXDTIwMDEwMTAwMDAwMFoYDzIxMjAwMTAxMDAwMDAwWjAUMRIwEAYD\n" +
		"VQQDDAlUZXN0IExlYWYwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASYAQ986YVV\n" +
		"zS3YuRY7xWxjHLwYmlhZsvxC75cs436CkBod5PxMfwkMS6zCbJ4dERFjEg3Uaw5/\n" +
		"tkSiBa7LwAy9o2AwXjAMBgNVHRMBAf8EAjAAMA4GA1UdDwEB/wQEAwIHgDAfBgNV\n" +
		"HSMEGDAWgBRWBWpOCCzWo3bQLGagy1UU/FdDPzAdBgNVHQ4EFgQUGL0D8mrZRe/0\n" +
		"WeVc9fgoO5LQgRQwCgYIKoZIzj0EAwIDSQAwRgIhAJyLJiyJkAa621UwE0m/jRBV\n" +
		"sMK1QwKXM2oBszqlXDkNAiEAnQUUiK/H9/9WL7UzF6fuYMwuI0drRWqtrZcl9Kud\n" +
		"n+M=\n" +
		"-----END CERTIFICATE-----\n";

	public static final String CRL = "-----BEGIN X509 CRL-----\n" +
		"MIHWMH4CAQEwCgYIKoZIzj0EAwIwFzEVMBMGA1UEAwwMVGVzdCBSb290IENBFw0y\n" +
		"MDAxMDEwMDAwMDBaGA8yMTIwMDEwMTAwMDAwMFowIzAhAgIQARcNMjAwNjAxMDAw\n" +
		"MDAwWjAMMAoGA1UdFQQDCgEBoA8wDTALBgNVHRQEBAICEAEwCgYIKoZIzj0EAwID\n" +
		"SAAwRQIgbxXcTxbfEsspx7xa7VG4K8h1RXgOyWULDe4huCglapICIQD7iNOsB04B\n" +
		"xVQISFQ+Xipib3SkoYeYA6ER9RIC90uV3w==\n" +
		"-----END X509 CRL-----\n";

	private TestPki() {
	}

	public static X509Certificate cert(String pem) throws Exception {
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(stream(pem));
	}

	public static X509CRL crl(String pem) throws Exception {
		return (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(stream(pem));
	}

	public static ByteArrayInputStream stream(String pem) {
		return new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII));
	}

	public static void write(String pem, File file) throws Exception {
		Files.write(file.toPath(), pem.getBytes(StandardCharsets.US_ASCII));
	}
}
