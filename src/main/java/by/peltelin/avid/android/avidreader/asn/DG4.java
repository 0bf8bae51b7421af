package by.peltelin.avid.android.avidreader.asn;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import com.beanit.asn1bean.ber.BerLength;
import com.beanit.asn1bean.ber.BerTag;
import com.beanit.asn1bean.ber.types.BerOctetString;
import com.beanit.asn1bean.ber.types.BerType;

/**
 * Date of birth record.
 */
public final class DG4 implements BerType, Serializable
{
	/**
	 * Tag for {@link DG4}.
	 */
	public static final BerTag dateOfBirthTag = new BerTag(64, 32, 4);

	/**
	 * The date of birth of the person.
	 */
	public Date dateOfBirth;
	/**
	 * Random value.
	 */
	public BerOctetString random;

	// [APPLICATION 4] SEQUENCE { dateOfBirth Date, random [APPLICATION 127] OCTET STRING } (IMPLICIT TAGS)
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

		codeLength += dateOfBirth.encode(reverseOS, true);

		codeLength += BerLength.encodeLength(reverseOS, codeLength);
		if(withTag){
			codeLength += dateOfBirthTag.encode(reverseOS);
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
			tlByteCount += dateOfBirthTag.decodeAndCheck(is);
		}
		BerLength length = new BerLength();
		tlByteCount += length.decode(is);
		int lengthVal = length.val;
		vByteCount += berTag.decode(is);

		if(berTag.equals(Date.tag)){
			dateOfBirth = new Date();
			vByteCount += dateOfBirth.decode(is, false);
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
		// Starting at zero gives the fields one tab and leaves the closing brace unindented.
		final int nInitialLevel = 0;
		int nLevel = nInitialLevel;
		StringBuilder sb = new StringBuilder();
		sb.append("{\n");
		++nLevel;
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		// A null date prints a placeholder instead of throwing.
		if(null != this.dateOfBirth){
			sb.append("dateOfBirth: ").append(this.dateOfBirth);
		}else{
			sb.append("dateOfBirth: <empty-required-field>");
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
		// The last field ends with "\n" alone. Adding a field after it means using ",\n" here.
		sb.append("\n");
		--nLevel;
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		sb.append("}");
		return sb.toString();
	}
}
