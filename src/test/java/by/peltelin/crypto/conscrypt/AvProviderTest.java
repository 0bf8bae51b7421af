package by.peltelin.crypto.conscrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import by.peltelin.crypto.conscrypt.util.SecretKeyGenericSpec;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Collections;
import java.util.HexFormat;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The provider as AvApp installs it, and the services it offers. */
public class AvProviderTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	@After
	public void removeProvider() {
		Security.removeProvider(AvProvider.PROVIDER_NAME);
	}

	@Test
	public void installsLastUnderItsNameWithItsServices() {
		Security.insertProviderAt(new AvProvider(), -1);

		Provider[] providers = Security.getProviders();
		Provider provider = Security.getProvider("AvAndroidProvider");
		assertSame(providers[providers.length - 1], provider);
		String[][] services = {
			{ "KeyStore", "AvRoot" }, { "KeyStore", "AvPersonal" }, { "KeyStore", "AvPersonalNoCache" },
			{ "CertStore", "AvCA" }, { "CertificateFactory", "X.509" }, { "Cipher", "Bign/ECB/NoPadding" },
			{ "Cipher", "Bign/ECB/PKCS1Padding" }, { "KeyFactory", "Bign" }, { "KeyAgreement", "DSTU" },
			{ "Mac", "AESCMAC" }, { "SecureRandom", "BelPrd" }, { "SecureRandom", "DstuPrd" },
			{ "SecretKeyFactory", "Generic" }, { "SecretKeyFactory", "BAKE_KDF" } };
		for (String[] service : services) {
			assertNotNull(Arrays.toString(service), provider.getService(service[0], service[1]));
		}
	}

	@Test
	public void personalStoreWithoutCacheTakesTheIndexLinesAsAliasesAndAsksTheTokenForKeys() throws Exception {
		File index = new File(home.getRoot(), ".avpki/MY/indexfile");
		assertTrue(index.getParentFile().mkdirs());
		Files.write(index.toPath(), "prov=AvToken,label=k1\n\nprov=AvBign,label=k2\n".getBytes(StandardCharsets.UTF_8));
		String userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getRoot().getPath());
		try {
			KeyStore store = KeyStore.getInstance("AvPersonalNoCache", new AvProvider());
			store.load(null, null);

			assertEquals(Arrays.asList("prov=AvBign,label=k2", "prov=AvToken,label=k1"),
				sorted(Collections.list(store.aliases())));
			assertThrows(UnrecoverableKeyException.class, () -> store.getKey("prov=AvToken,label=k1", null));
		} finally {
			System.setProperty("user.home", userHome);
		}
	}

	@Test
	public void certificateFactoryReadsCertificatesAndBuildsPaths() throws Exception {
		CertificateFactory factory = CertificateFactory.getInstance("X.509", new AvProvider());
		Certificate leaf = factory.generateCertificate(TestPki.stream(TestPki.LEAF));

		assertTrue(leaf instanceof OpenSSLX509Certificate);
		assertEquals(TestPki.cert(TestPki.LEAF), leaf);
		CertPath path = factory.generateCertPath(Arrays.asList(leaf, TestPki.cert(TestPki.ROOT)));
		assertEquals(2, path.getCertificates().size());
		assertEquals(1, factory.generateCRLs(TestPki.stream(TestPki.CRL)).size());
	}

	@Test
	public void aesCmacGivesTheRfc4493ValueForEachMessageUnderOneKey() throws Exception {
		Mac mac = Mac.getInstance("AESCMAC", new AvProvider());
		mac.init(new SecretKeySpec(HexFormat.of().parseHex("2b7e151628aed2a6abf7158809cf4f3c"), "AES"));
		byte[] message = HexFormat.of().parseHex("6bc1bee22e409f96e93d7e117393172a");

		byte[] first = mac.doFinal(message);

		assertEquals("070a16b46b4d4144f79bdd9dd04a287c", HexFormat.of().formatHex(first));
		assertArrayEquals(first, mac.doFinal(message));
		assertEquals("bb1d6929e95937287fa37d129b756746", HexFormat.of().formatHex(mac.doFinal()));
	}

	@Test
	public void secretKeyFactoriesTakeOnlyTheirOwnSpecs() throws Exception {
		SecretKeyFactory generic = SecretKeyFactory.getInstance("Generic", new AvProvider());

		assertArrayEquals(new byte[] { 1, 2, 3 },
			generic.generateSecret(new SecretKeyGenericSpec(new byte[] { 1, 2, 3 }, null)).getEncoded());
		assertThrows(InvalidKeySpecException.class, () -> generic.generateSecret(new PKCS8EncodedKeySpec(new byte[1])));
		assertThrows(InvalidKeySpecException.class, () -> SecretKeyFactory.getInstance("BAKE_KDF", new AvProvider())
			.generateSecret(new SecretKeyGenericSpec(new byte[] { 1 }, null)));
	}

	private static java.util.List<String> sorted(java.util.List<String> list) {
		Collections.sort(list);
		return list;
	}
}
