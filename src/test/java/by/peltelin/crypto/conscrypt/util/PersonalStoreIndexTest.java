package by.peltelin.crypto.conscrypt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The personal store index: its file and the escaped key=value lines in it. */
public class PersonalStoreIndexTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savesEntriesOneALineAndLoadsThemBackSkippingBlankLines() throws Exception {
		File file = new File(folder.getRoot(), "MY/sub/indexfile");
		PersonalStoreIndex index = new PersonalStoreIndex();
		index.getEntries().add("prov=AvToken,label=k1");
		index.getEntries().add("prov=AvBign,label=k\\,2");

		index.save(file);

		assertEquals("prov=AvToken,label=k1\nprov=AvBign,label=k\\,2\n",
			new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		Files.write(file.toPath(), "\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
		PersonalStoreIndex loaded = new PersonalStoreIndex();
		loaded.load(file);
		loaded.load(new File(folder.getRoot(), "missing"));
		assertEquals(index.getEntries(), loaded.getEntries());
		assertThrows(IOException.class, () -> index.save(folder.getRoot()));
	}

	@Test
	public void parsesEscapedValuesAndEncodesThemBackInTheSameOrder() throws Exception {
		String line = "prov=AvToken,label=a\\=b\\,c\\\\d,device_serial=0012,cert_name=ab12";

		PersonalStoreIndex.StoreEntry entry = PersonalStoreIndex.StoreEntry.parse(line, 3);

		assertEquals("AvToken", entry.getProviderType());
		assertEquals("a=b,c\\d", entry.getLabel());
		assertEquals("0012", entry.getDeviceSerial());
		assertEquals(new File(PersonalStoreIndex.getAvPKIDir("MY/certs"), "ab12"), entry.getCertFile());
		assertFalse(entry.isCertExists());
		assertEquals(Arrays.asList("prov", "label", "device_serial", "cert_name"),
			Arrays.asList(entry.getEntries().keySet().toArray()));
		assertEquals(line, entry.toEncodedString());
	}

	@Test
	public void rejectsLinesItCannotRead() {
		String[] bad = {
			"label=k1", "prov=AvToken", "prov= ,label=k1", "prov=AvToken,label=k=1",
			"prov=AvToken,label=k\\n", "prov=AvToken,label=k\\", "prov=AvToken,,label=k1", "" };
		for (String line : bad) {
			assertThrows(line, PersonalStoreIndexParsingException.class,
				() -> PersonalStoreIndex.StoreEntry.parse(line, 7));
		}
	}
}
