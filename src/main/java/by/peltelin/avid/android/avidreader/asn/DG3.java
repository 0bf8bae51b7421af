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
 * Multilingual person's name set.
 */
public final class DG3 implements BerType, Serializable
{
	/**
	 * Tag for {@link DG3}.
	 */
	public static final BerTag nameSetTag = new BerTag(64, 32, 3);

	/**
	 * Version in be.
	 */
	public FullName be;
	/**
	 * Version in ru.
	 */
	public FullNameVariant ru;
	/**
	 * Version in la.
	 */
	public ShortName la;
	/**
	 * Random value.
	 */
	public BerOctetString random;


	// [APPLICATION 3] SEQUENCE { be FullName, ru FullNameVariant, la ShortName, random [APPLICATION 127] OCTET STRING } (IMPLICIT TAGS)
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

		codeLength += la.encode(reverseOS, true);

		codeLength += ru.encode(reverseOS, true);

		codeLength += be.encode(reverseOS, true);

		codeLength += BerLength.encodeLength(reverseOS, codeLength);
		if(withTag){
			codeLength += nameSetTag.encode(reverseOS);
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
			tlByteCount += nameSetTag.decodeAndCheck(is);
		}
		BerLength length = new BerLength();
		tlByteCount += length.decode(is);
		int lengthVal = length.val;
		vByteCount += berTag.decode(is);

		if(berTag.equals(FullName.tag)){
			be = new FullName();
			vByteCount += be.decode(is, false);
			vByteCount += berTag.decode(is);
		}else{
			throw new IOException("Tag does not match mandatory sequence component.");
		}

		if(berTag.equals(FullNameVariant.tag)){
			ru = new FullNameVariant();
			vByteCount += ru.decode(is, false);
			vByteCount += berTag.decode(is);
		}else{
			throw new IOException("Tag does not match mandatory sequence component.");
		}

		if(berTag.equals(ShortName.tag)){
			la = new ShortName();
			vByteCount += la.decode(is, false);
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
		// At level zero, fields get one tab and the closing brace gets none.
		final int nInitialLevel = 0;
		int nLevel = nInitialLevel;
		StringBuilder sb = new StringBuilder();
		sb.append("{\n");
		++nLevel;
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		if(null != this.be){
			sb.append("be: ");
			// Passing level 1 gives the nested fields two tabs and the nested brace one.
			this.be.appendIndented(nLevel, sb);
		}else{
			sb.append("be: <empty-required-field>");
		}
		sb.append(",\n");
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		if(null != this.ru){
			sb.append("ru: ");
			this.ru.appendIndented(nLevel, sb);
		}else{
			sb.append("ru: <empty-required-field>");
		}
		sb.append(",\n");
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		if(null != this.la){
			sb.append("la: ");
			this.la.appendIndented(nLevel, sb);
		}else{
			sb.append("la: <empty-required-field>");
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
		// The last field gets no comma.
		sb.append("\n");
		--nLevel;
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		sb.append("}");
		return sb.toString();
	}
}
