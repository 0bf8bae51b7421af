package by.peltelin.avid.android.avidreader.asn;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import com.beanit.asn1bean.ber.BerLength;
import com.beanit.asn1bean.ber.BerTag;
import com.beanit.asn1bean.ber.types.BerOctetString;
import com.beanit.asn1bean.ber.types.BerType;
import com.beanit.asn1bean.ber.types.string.BerPrintableString;

/**
 * Personal Number record.
 */
public final class DG1 implements BerType, Serializable
{
	/**
	 * Tag for {@link DG1}.
	 */
	public static final BerTag personalNumberTag = new BerTag(64, 32, 1);

	/**
	 * The personal number.
	 */
	public BerPrintableString personalNumber;
	/**
	 * Random value.
	 */
	public BerOctetString random;

	// [APPLICATION 1] SEQUENCE { personalNumber [APPLICATION 10] PrintableString, random [APPLICATION 127] OCTET STRING } (IMPLICIT TAGS)
	@Override
	public int encode(OutputStream reverseOS) throws IOException
	{
		return encode(reverseOS, true);
	}

	public int encode(OutputStream reverseOS, boolean withTag) throws IOException
	{
		int codeLength = 0;
		codeLength += random.encode(reverseOS, false);
		// write tag: APPLICATION_CLASS, PRIMITIVE, 127
		reverseOS.write(0x7F);
		reverseOS.write(0x5F);
		codeLength += 2;

		codeLength += personalNumber.encode(reverseOS, false);
		// write tag: APPLICATION_CLASS, PRIMITIVE, 10
		reverseOS.write(0x4A);
		codeLength += 1;

		codeLength += BerLength.encodeLength(reverseOS, codeLength);
		if(withTag){
			codeLength += personalNumberTag.encode(reverseOS);
		}
		return codeLength;
	}

	@Override
	public int decode(InputStream is) throws IOException
	{
		return decode(is, true);
	}

	public int decode(InputStream is, boolean withTag) throws IOException
	{
		int tlByteCount = 0;
		int vByteCount = 0;
		BerTag berTag = new BerTag();
		if(withTag){
			tlByteCount += personalNumberTag.decodeAndCheck(is);
		}
		BerLength length = new BerLength();
		tlByteCount += length.decode(is);
		int lengthVal = length.val;
		vByteCount += berTag.decode(is);

		if(berTag.equals(BerTag.APPLICATION_CLASS, BerTag.PRIMITIVE, 10)){
			personalNumber = new BerPrintableString();
			vByteCount += personalNumber.decode(is, false);
			vByteCount += berTag.decode(is);
		}else{
			throw new IOException("Tag does not match mandatory sequence component.");
		}

		if(berTag.equals(BerTag.APPLICATION_CLASS, BerTag.PRIMITIVE, 127)){
			random = new BerOctetString();
			vByteCount += random.decode(is, false);
			if(lengthVal >= 0 && vByteCount == lengthVal){
				return tlByteCount + vByteCount;
			}
			vByteCount += berTag.decode(is);
		}else{
			throw new IOException("Tag does not match mandatory sequence component.");
		}

		if(lengthVal < 0){
			if(!berTag.equals(0, 0, 0)){
				throw new IOException("Decoded sequence has wrong end of contents octets");
			}
			vByteCount += BerLength.readEocByte(is);
			return tlByteCount + vByteCount;
		}
		throw new IOException("Unexpected end of sequence, length tag: " + lengthVal + ", bytes decoded: " + vByteCount);
	}

	/**
	 * Formatted {@link String} representation of this object.
	 *
	 * @return {@link String} representation of this object.
	 */
	public String toString()
	{
		// The top level starts at zero, so fields get one tab and the closing brace none.
		final int nInitialLevel = 0;
		int nLevel = nInitialLevel;
		StringBuilder sb = new StringBuilder();
		sb.append("{\n");
		++nLevel;
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		// A null field prints a placeholder instead of throwing, so a half-filled record still
		// prints.
		if(null != this.personalNumber){
			sb.append("personalNumber: ").append(this.personalNumber);
		}else{
			sb.append("personalNumber: <empty-required-field>");
		}
		sb.append(",\n");
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		if(null != this.random){
			sb.append("random: ").append(this.random);
		}else{
			sb.append("random: <empty-required-field>");
		}
		// The last field ends without a comma. A field added after it must change this to ",\n".
		sb.append("\n");
		--nLevel;
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		sb.append("}");
		return sb.toString();
	}
}
