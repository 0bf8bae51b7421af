/*
 * Subtype of ICAOString with no added state or behaviour.
 */
package by.peltelin.avid.android.avidreader.asn;

public class Country extends ICAOString {

	private static final long serialVersionUID = 1L;

	public Country() { }
	
	public Country(byte[] code) {
		super(code);
	}
	
}
