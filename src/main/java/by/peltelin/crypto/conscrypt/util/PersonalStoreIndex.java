/*
 * Keeps a personal certificate store index as raw text lines, one encoded StoreEntry per line, in
 * a file under the user's home directory. load reads the file's non-empty lines into the list, and
 * save writes the list back. StoreEntry.parse turns one line into an ordered map of key=value
 * pairs, and toEncodedString turns it back, using backslash escapes for '\', ',' and '='. A parsed
 * entry must have non-blank "prov" and "label" values. A non-blank "cert_name" links the entry to
 * a file in the certs directory.
 */
package by.peltelin.crypto.conscrypt.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class PersonalStoreIndex {
	
	/**
	 * Encoded lines in file order; getEntries hands out this same list, so callers edit the index
	 * through it.
	 */
	private List<String> entries;
	
	private static final String INDEX_ENCODING = "UTF-8";
	
	public PersonalStoreIndex() {
		super();
		this.entries = new ArrayList<String>();
	}
	
	/**
	 * Hashes the certificate's DER encoding with SHA-1 and hex-encodes the digest, so the same
	 * certificate always gets the same name.
	 */
	public static String generateCertName(X509Certificate certificate) throws NoSuchAlgorithmException, CertificateEncodingException {
		String result = null;
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		sha1.update(certificate.getEncoded());
		result = ByteArrayUtil.toHexString(sha1.digest());
		
		return result;
	}

	/**
	 * Resolves subDir under "<user.home>/.avpki"; callers pass "MY" and "MY/certs", so the index
	 * file and the certificate files sit in sibling locations.
	 */
	public static File getAvPKIDir(String subDir) {
		final String userHomePath = System.getProperty("user.home");
		final File avpkiDir = new File(userHomePath, ".avpki");
		return new File(avpkiDir, subDir);
	}
	
	public static File getIndexFile() {
		
		File myDir = getAvPKIDir("MY");
		
		return new File(myDir, "indexfile");
	}
	
	/**
	 * One index line as key=value pairs; instances come only from parse, which also validates
	 * them.
	 */
	public static class StoreEntry {
		
		private static final char EQ_DELIMITER = '=';
		private static final char COMMA_DELIMITER = ',';
		private static final char ESCAPE_SYMBOL = '\\';
		
		/**
		 * A LinkedHashMap, so toEncodedString writes keys in the order parse met them; a repeated
		 * key keeps its last value but its first position.
		 */
		private HashMap<String, String> entries;
		private File certFile;
		
		public File getCertFile() {
			return certFile;
		}

		private StoreEntry() {
			super();
			this.entries = new LinkedHashMap<String, String>();
		}
		
		/**
		 * The backslash is doubled first; doing it later would double the backslashes just added
		 * before ',' and '='.
		 */
		private Object escape(String str) {
			
			String modifiedStr = str.replaceAll("\\\\", "\\\\\\\\");
			modifiedStr = modifiedStr.replaceAll(",", "\\\\,");
			modifiedStr = modifiedStr.replaceAll("=", "\\\\=");
			
			return modifiedStr;
		}
		
		/**
		 * Scans character by character: text builds up in currentEntryValue, '=' moves it into the
		 * key, ',' stores the pair. For example "prov=1,label=a\,b" gives prov→1 and label→"a,b".
		 * Positions in error messages are 1-based.
		 */
		public static StoreEntry parse(String entry, int lineNumber) throws PersonalStoreIndexParsingException {
			StoreEntry storeEntry = new StoreEntry();
			String currentEntryKey = "";
			String currentEntryValue = "";
			int entryPosition = 0;
			
			while( entryPosition < entry.length() ) {
				
				char symbol = entry.charAt(entryPosition++);
				
				switch (symbol) {
				case COMMA_DELIMITER:
					putEntry(storeEntry, currentEntryKey, currentEntryValue, lineNumber, entryPosition);
					currentEntryKey = "";
					currentEntryValue = "";
					break;
					
				case EQ_DELIMITER:
					// A second '=' in one pair, as in "a=b=c", is rejected, because the key is
					// already set.
					if(currentEntryKey.length() == 0) {
						currentEntryKey = currentEntryValue;
						currentEntryValue = "";
					} else {
						throw new PersonalStoreIndexParsingException("Unexpected entry key delimiter at line " + lineNumber + ", position " + entryPosition);
					}
					break;
					
				case ESCAPE_SYMBOL:
					// A trailing lone backslash, or a backslash before any character except '\',
					// ',' or '=', is an error. Escaped characters before '=' end up in the key.
					if(entry.length() != entryPosition) {
						char escapedSymbol = entry.charAt(entryPosition++);
						if((escapedSymbol == ESCAPE_SYMBOL) || (escapedSymbol == EQ_DELIMITER) || (escapedSymbol == COMMA_DELIMITER)) {
							currentEntryValue += escapedSymbol;
						} else {
							throw new PersonalStoreIndexParsingException("Unexpected escaped character '" + escapedSymbol + "' at line " + lineNumber + ", position " + entryPosition + ". Characters that may be escaped: " + COMMA_DELIMITER + EQ_DELIMITER + ESCAPE_SYMBOL);
						}
					} else {
						throw new PersonalStoreIndexParsingException("Unexpected end of index line " + lineNumber);
					}
					
					break;
					
				default:
					currentEntryValue += symbol;
					break;
				}
				
			}
			// Stores the last pair; a trailing comma or an empty line reaches this with an empty
			// key and fails.
			putEntry(storeEntry, currentEntryKey, currentEntryValue, lineNumber, entryPosition);
			storeEntry.validate();
			//hook on certFile
			String certName = storeEntry.getCertName();
			if((certName != null) && (certName.trim().length()>0)) {
				storeEntry.setCertFile(new File(getAvPKIDir("MY/certs"), certName));
			}
			
			return storeEntry;
		}
		
		private static void putEntry(StoreEntry entry, String key, String value, int lineNumber, int entryPosition) throws PersonalStoreIndexParsingException {
			// Rejects pairs with no '=' or an empty key, such as ",x=1" or "abc".
			if(key.length() != 0) {
				entry.entries.put(key, value);
			} else {
				throw new PersonalStoreIndexParsingException("Unexpected empty entry key at line " + lineNumber + ", position " + entryPosition);
			}
		}
		
		private void setCertFile(File certFile) {
			this.certFile = certFile;
		}

		/**
		 * Only "prov" and "label" are required; whitespace-only values count as missing.
		 */
		private void validate() throws PersonalStoreIndexParsingException {
			String providerType = getProviderType();
			if((providerType == null) || (providerType.trim().length() == 0)) {
				throw new PersonalStoreIndexParsingException("'prov' entry does not exist or empty");
			}
			String label = getLabel();
			if((label == null) || (label.trim().length() == 0)) {
				throw new PersonalStoreIndexParsingException("'label' entry does not exist or empty");
			}
			
		}
		
		public String getDeviceSerial() {
			return entries.get("device_serial");
		}
		
		public void setDeviceSerial(String value) {
			entries.put("device_serial", value);
		}

		public String getLabel() {
			return entries.get("label");
		}

		public void setLabel(String value) {
			entries.put("label", value);
		}

		public String getCertName() {
			return entries.get("cert_name");
		}

		public void setCertName(String value) {
			// Keeps certFile in step with cert_name, as parse does.
			this.setCertFile(new File(getAvPKIDir("MY/certs"), value));
			entries.put("cert_name", value);
		}
		
		/**
		 * False until a cert name has been set, and false when the path is missing or is a
		 * directory.
		 */
		public boolean isCertExists() {
			return ((certFile != null) && (certFile.exists()) && (certFile.isFile()));
		}

		public String getProviderType() {
			return entries.get("prov");
		}

		public void setProviderType(String value) {
			entries.put("prov", value);
		}
		
		public HashMap<String, String> getEntries() {
			return entries;
		}

		/**
		 * Writes pairs as escaped key=value joined by ','; parse reads the result back into the
		 * same map.
		 */
		public String toEncodedString() {
			StringBuilder sb = new StringBuilder();
			for (String entryKey : entries.keySet()) {
				sb.append(escape(entryKey)).append(EQ_DELIMITER).append(escape(entries.get(entryKey))).append(COMMA_DELIMITER);
			}
			// Drops the comma after the last pair; an empty map encodes as "".
			if(entries.size() > 0)
				sb.deleteCharAt(sb.length() -1);
			
			return sb.toString();
		}

		@Override
		public String toString() {
			return "StoreEntry [entries=" + entries + "]";
		}

	}

	public List<String> getEntries() {
		return entries;
	}

	/**
	 * A missing file leaves the list unchanged. Lines are appended to what the list already holds,
	 * without clearing it first.
	 */
	public synchronized void load(File indexFile) throws IOException {
		
		if(!indexFile.exists()) {
			return;
		}
		
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(indexFile), INDEX_ENCODING));
		try {
			String line;
			
			while((line = br.readLine()) != null) {
				
				// Empty lines are skipped; parse would reject them for an empty key.
				if(line.length() > 0) {
					entries.add(line);
				}
			}
		} finally {
			br.close();
		}
	}

	/**
	 * Creates missing parent directories and the file, then rewrites the whole file with one line
	 * per entry, each ending in "\n".
	 */
	public synchronized void save(File indexFile) throws IOException {
		File indexFileAbs = indexFile.getAbsoluteFile();
		File indexFileDir = indexFileAbs.getParentFile();
		
		if(!indexFileDir.exists() && !indexFileDir.mkdirs()) {
			throw new IOException("Could not create personal store directory: " + indexFileDir.getAbsolutePath());
		}
		
		if(!indexFile.exists() && !indexFile.createNewFile()) {
			throw new IOException("Could not create personal store index file: " + indexFile.getAbsolutePath());
		}
		
		if(!indexFile.isFile()) {
			throw new IOException("Personal store index file could not be a directory");
		}
		
	    // The FileOutputStream truncates the old contents, so the entries not in the list are
	    // lost.
	    Writer output = new OutputStreamWriter(new FileOutputStream(indexFile), INDEX_ENCODING);
	    
	    try {
			for (String entry : entries) {
				output.write(entry);
				output.write("\n");
			}
		} finally {
			output.close();
		}
	}

}
