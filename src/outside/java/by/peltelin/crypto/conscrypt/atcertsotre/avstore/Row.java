/*
 * Holds one data row from the store file, with its attributes in a map keyed by attribute name; a
 * repeated name keeps the last value.
 */
package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

import app.dispatch.StringHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class Row {
	private HashMap<String, String> attributes;
	public Row() {
		super();
		this.attributes = new HashMap<String, String>();
	}
	public String getAttribute(String name) {
		return attributes.get(name);
	}
	public HashMap<String, String> getAttributes() {
		return attributes;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("Row [attributes=");
		return StringHelper.concat(builder,
				attributes != null ? toString(attributes.entrySet(), 10) : null, "]");
	}
	
	/**
	 * Writes at most maxLen items, comma-separated inside brackets. With 12 entries and maxLen 10,
	 * only the first 10 in the map's iteration order appear.
	 */
	private String toString(Collection<?> collection, int maxLen) {
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		int i = 0;
		for (Iterator<?> iterator = collection.iterator(); iterator.hasNext() && i < maxLen; i++) {
			if (i > 0){
				builder.append(", ");
			}
			builder.append(iterator.next());
		}
		builder.append("]");
		return builder.toString();
	}
}
