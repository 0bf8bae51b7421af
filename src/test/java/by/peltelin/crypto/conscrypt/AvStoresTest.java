package by.peltelin.crypto.conscrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLSelector;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The root key store and the CA cert store of the provider over ~/.avpki. */
public class AvStoresTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private String userHome;

	private final AvProvider provider = new AvProvider();

	@Before
	public void pointUserHomeAtTemp() {
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getRoot().getPath());
	}

	@After
	public void restoreUserHome() {
		System.setProperty("user.home", userHome);
	}

	private File pkiDir(String name) {
		File dir = new File(home.getRoot(), ".avpki/" + name);
		assertTrue(dir.mkdirs());
		return dir;
	}

	@Test
	public void rootStoreHoldsEachCertificateFileUnderItsFileName() throws Exception {
		File roots = pkiDir("Root/certs");
		TestPki.write(TestPki.ROOT, new File(roots, "root.pem"));
		TestPki.write(TestPki.LEAF, new File(roots, "leaf.crt"));

		KeyStore store = KeyStore.getInstance("AvRoot", provider);
		store.load(null, null);

		assertEquals(2, store.size());
		assertEquals(TestPki.cert(TestPki.ROOT), store.getCertificate("root.pem"));
		assertEquals("leaf.crt", store.getCertificateAlias(TestPki.cert(TestPki.LEAF)));
		assertTrue(store.isCertificateEntry("leaf.crt"));
		assertFalse(store.isKeyEntry("leaf.crt"));
		assertNull(store.getCertificate("other"));
		assertThrows(UnsupportedOperationException.class, () -> store.deleteEntry("root.pem"));
	}

	@Test
	public void rootStoreIsEmptyWithoutItsDirectoryAndFailsOnAFileThatIsNoCertificate() throws Exception {
		KeyStore store = KeyStore.getInstance("AvRoot", provider);
		store.load(null, null);
		assertEquals(0, store.size());

		Files.write(new File(pkiDir("Root/certs"), "notes.txt").toPath(), "no certificate".getBytes());
		assertThrows(CertificateException.class, () -> store.load(null, null));
	}

	@Test
	public void caStoreGivesItsCertificatesAndCrlsBySelector() throws Exception {
		TestPki.write(TestPki.ROOT, new File(pkiDir("CA/certs"), "root.pem"));
		TestPki.write(TestPki.CRL, new File(pkiDir("CA/crls"), "root.crl"));

		CertStore store = CertStore.getInstance("AvCA", new AvCaCertStoreParams(60000), provider);

		assertEquals(Collections.singleton(TestPki.cert(TestPki.ROOT)), store.getCertificates(null));
		X509CRLSelector ofRoot = new X509CRLSelector();
		ofRoot.addIssuer(TestPki.cert(TestPki.ROOT).getSubjectX500Principal());
		assertEquals(Collections.singleton(TestPki.crl(TestPki.CRL)), store.getCRLs(ofRoot));
		X509CRLSelector ofLeaf = new X509CRLSelector();
		ofLeaf.addIssuer(TestPki.cert(TestPki.LEAF).getSubjectX500Principal());
		assertTrue(store.getCRLs(ofLeaf).isEmpty());
	}

	@Test
	public void caStoreWithoutItsCrlDirectoryGivesNoCrls() throws Exception {
		CertStore store = CertStore.getInstance("AvCA", new AvCaCertStoreParams(60000), provider);

		assertTrue(store.getCRLs(null).isEmpty());
	}

	@Test
	public void caStoreImportsACrlUnderTheHashOfItsIssuerAndFindsItAsTheOldOne() throws Exception {
		File crls = pkiDir("CA/crls");
		AvCaCertStoreImportParams params = new AvCaCertStoreImportParams();
		CertStore store = CertStore.getInstance("AvCA", params, provider);
		CertStoreImport importer = params.getImpl();
		X509CRL crl = TestPki.crl(TestPki.CRL);
		assertNull(importer.findOldCRL(crl));

		assertTrue(importer.importCRL(importer.createCRLHandle(crl)));

		byte[] issuerHash = MessageDigest.getInstance("SHA-1").digest(crl.getIssuerX500Principal().getEncoded());
		File file = new File(crls, Hex.bytesToHexString(issuerHash) + ".crl");
		assertEquals(crl, CertificateFactory.getInstance("X.509").generateCRL(Files.newInputStream(file.toPath())));
		assertEquals(Collections.singleton(crl), store.getCRLs(null));
		CertStoreEntryHandle<X509CRL> old = importer.findOldCRL(crl);
		assertNotNull(old);
		assertEquals(crl, old.get());
	}
}
