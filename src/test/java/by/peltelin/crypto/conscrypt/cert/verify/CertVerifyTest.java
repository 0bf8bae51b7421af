package by.peltelin.crypto.conscrypt.cert.verify;

import static org.junit.Assert.assertEquals;

import by.peltelin.crypto.conscrypt.AvProvider;
import by.peltelin.crypto.conscrypt.TestPki;

import java.security.Security;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Chain verification against trusted certificates and CRLs. */
public class CertVerifyTest {

	private X509Certificate root;

	private X509Certificate leaf;

	private X509CRL crl;

	@Before
	public void installProviderAndReadPki() throws Exception {
		Security.insertProviderAt(new AvProvider(), -1);
		root = TestPki.cert(TestPki.ROOT);
		leaf = TestPki.cert(TestPki.LEAF);
		crl = TestPki.crl(TestPki.CRL);
	}

	@After
	public void removeProvider() {
		Security.removeProvider(AvProvider.PROVIDER_NAME);
	}

	@Test
	public void verifiesALeafUpToATrustedRootAndGivesPathAndAnchor() {
		CertVerify verify = new CertVerify(null, new X509CRL[] { crl }, new X509Certificate[] { root },
			new VerifyParams());

		CertVerifyResult result = verify.verify(leaf);

		assertEquals(0, result.getCode());
		assertEquals(Collections.singletonList(leaf), result.getCertPath().getCertificates());
		assertEquals(root, result.getTrustAnchor().getTrustedCert());
	}

	@Test
	public void reportsARevokedLeafOnlyWhenCrlsAreCheckedAndARootThatIsNotTrusted() {
		VerifyParams crlCheck = new VerifyParams();
		crlCheck.setFlags(0x4L);
		CertVerify verify = new CertVerify(null, new X509CRL[] { crl }, new X509Certificate[] { root }, crlCheck);

		assertEquals(23, verify.verify(leaf).getCode());
		assertEquals(0, verify.verify(root).getCode());

		assertEquals(19, new CertVerify(root).verify(leaf).getCode());
	}
}
