/*
 * Resolves hash algorithm names given in various spellings to one canonical name, and lists every
 * spelling of a name. A static table maps each alias, including the canonical name itself, to its
 * canonical form. CaseInsensitiveMap lowercases String keys on every put, lookup and removal, so
 * stored keys are lowercase and lookups ignore case.
 */
package by.peltelin.crypto.conscrypt.x509;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AlgotithmAliase {

	private final static CaseInsensitiveMap ALGORITHM_ALIASES = new CaseInsensitiveMap();
	
	static {
		ALGORITHM_ALIASES.put("md_gost94", "md_gost94");
		ALGORITHM_ALIASES.put("GOST3411-94", "md_gost94");
		ALGORITHM_ALIASES.put("GOST3411", "md_gost94");
		ALGORITHM_ALIASES.put("GOST-3411", "md_gost94");
		ALGORITHM_ALIASES.put("stb-belt-md", "stb-belt-md");
		ALGORITHM_ALIASES.put("Belt", "stb-belt-md");
		ALGORITHM_ALIASES.put("1.2.112.0.2.0.34.101.31.81", "stb-belt-md");
		ALGORITHM_ALIASES.put("Gost34311", "dstu34311");
	}
	
	/**
	 * Unknown names come back unchanged. For example, "gost3411" gives "md_gost94", while
	 * "SHA-256" stays "SHA-256".
	 */
	public static String aliaseToName(String aliase) {
		String result = ALGORITHM_ALIASES.get(aliase);
		return result != null ? result : aliase;
	}

	/**
	 * The name is first resolved to its canonical form, then every key mapping to that form is
	 * collected. For example, "Belt" gives stb-belt-md, belt and the OID string, all in lowercase
	 * as stored.
	 */
	public static Set<String> getAliases(String name) {
		if (name == null) return Collections.emptySet();
		Set<String> aliases = new HashSet<>();
		CaseInsensitiveMap map = ALGORITHM_ALIASES;
		
		if (map.containsKey(name)) {
			name = map.get(name);
		}
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (entry.getKey().equals(name) || entry.getValue().equals(name)) {
				aliases.add(entry.getKey());
			}
		}
		return aliases;
	}
	
	
	public static class CaseInsensitiveMap extends HashMap<String, String> {

		private static final long serialVersionUID = -806479905007635384L;

		private CaseInsensitiveMap() {}

		@Override
		public boolean containsKey(Object key) {
			return super.containsKey(key instanceof String ? ((String) key).toLowerCase() : key);
		}

		@Override
		public String get(Object key) {
			return super.get(key instanceof String ? ((String) key).toLowerCase() : key);
		}

		@Override
		public String put(String key, String value) {
			return super.put(key instanceof String ? key.toLowerCase() : key, value);
		}

		@Override
		public String remove(Object key) {
			return super.remove(key instanceof String ? ((String) key).toLowerCase() : key);
		}

	}

}
