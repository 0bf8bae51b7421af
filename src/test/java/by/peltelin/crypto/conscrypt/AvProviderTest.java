package by.peltelin.crypto.conscrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The provider as AvApp installs it, through a service that its own classes compute. */
public class AvProviderTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	@After
	public void removeProvider() {
		Security.removeProvider(AvProvider.PROVIDER_NAME);
	}

	@Test
	public void installedAsAvAppDoesItsPersonalStoreTakesTheIndexLinesAsAliasesAndAsksTheTokenForKeys() throws Exception {
		Security.insertProviderAt(new AvProvider(), -1);
		File index = new File(home.getRoot(), ".avpki/MY/indexfile");
		assertTrue(index.getParentFile().mkdirs());
		Files.write(index.toPath(), "prov=AvToken,label=k1\n\nprov=AvBign,label=k2\n".getBytes(StandardCharsets.UTF_8));
		String userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getRoot().getPath());
		try {
			KeyStore store = KeyStore.getInstance("AvPersonalNoCache", "AvAndroidProvider");
			store.load(null, null);

			assertEquals(Arrays.asList("prov=AvBign,label=k2", "prov=AvToken,label=k1"),
				sorted(Collections.list(store.aliases())));
			assertThrows(UnrecoverableKeyException.class, () -> store.getKey("prov=AvToken,label=k1", null));
		} finally {
			System.setProperty("user.home", userHome);
		}
	}

	private static java.util.List<String> sorted(java.util.List<String> list) {
		Collections.sort(list);
		return list;
	}
}
