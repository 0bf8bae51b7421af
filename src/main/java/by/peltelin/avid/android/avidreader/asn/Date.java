/*
 * Typed wrapper over the asn1bean BER NumericString that adds nothing; the byte constructor hands
 * the bytes straight to the parent.
 */
package by.peltelin.avid.android.avidreader.asn;

import com.beanit.asn1bean.ber.types.string.BerNumericString;

public class Date extends BerNumericString {

	private static final long serialVersionUID = 1L;

	public Date() { }
	
	public Date(byte[] date) {
		super(date);
	}

}
