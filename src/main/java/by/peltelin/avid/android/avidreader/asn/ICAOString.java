/*
 * Extends the asn1bean BER PrintableString without changes and is the parent of Country; both
 * constructors only delegate.
 */
package by.peltelin.avid.android.avidreader.asn;

import com.beanit.asn1bean.ber.types.string.BerPrintableString;

public class ICAOString extends BerPrintableString {

	private static final long serialVersionUID = 1L;
	
	public ICAOString() {}
	
	public ICAOString(byte[] content) {
		super(content);
	}

}
