/*
 * Holds a BER SEQUENCE of two UTF8String fields, familyName then givenName. encode writes them
 * into a back-to-front stream, given name first, then the length and the tag. decode reads the
 * same layout forwards in either definite or indefinite length form. appendIndented and toString
 * render the two fields as an indented block.
 */
package by.peltelin.avid.android.avidreader.asn;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import com.beanit.asn1bean.ber.BerLength;
import com.beanit.asn1bean.ber.BerTag;
import com.beanit.asn1bean.ber.types.BerType;
import com.beanit.asn1bean.ber.types.string.BerUTF8String;

/**
 * Name in Latin.
 */
public final class ShortName implements BerType, Serializable
{
	public static final BerTag tag;

	static
	{
		// 0, 32 and 16 are universal class, the constructed bit and tag number 16, together the
		// universal SEQUENCE tag.
		tag = new BerTag(0, 32, 16);
	}

	/**
	 * Family name.
	 */
	public BerUTF8String familyName;
	/**
	 * Given name.
	 */
	public BerUTF8String givenName;

	// SEQUENCE { familyName UTF8String, givenName UTF8String }
	@Override
	public int encode(OutputStream reverseOS) throws IOException
	{
		return encode(reverseOS, true);
	}

	public int encode(OutputStream reverseOS, boolean withTag) throws IOException
	{
		int codeLength = 0;
		// givenName is written first because the stream is filled from the end. Both fields must
		// be set, or this throws NullPointerException.
		codeLength += givenName.encode(reverseOS, true);

		codeLength += familyName.encode(reverseOS, true);

		// The length counts the two components' bytes, e.g. 6 + 5 = 11, and is placed ahead of
		// them in the output.
		codeLength += BerLength.encodeLength(reverseOS, codeLength);
		if(withTag){
			codeLength += tag.encode(reverseOS);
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
			// Header bytes go to tlByteCount and content bytes go to vByteCount; only the latter
			// is compared with the length.
			tlByteCount += tag.decodeAndCheck(is);
		}
		BerLength length = new BerLength();
		tlByteCount += length.decode(is);
		int lengthVal = length.val;
		// The tag for each component is read before its block, so berTag always holds the upcoming
		// tag.
		vByteCount += berTag.decode(is);

		if(berTag.equals(BerUTF8String.tag)){
			familyName = new BerUTF8String();
			vByteCount += familyName.decode(is, false);
			vByteCount += berTag.decode(is);
		}else{
			throw new IOException("Tag does not match mandatory sequence component.");
		}

		if(berTag.equals(BerUTF8String.tag)){
			givenName = new BerUTF8String();
			vByteCount += givenName.decode(is, false);
			// A definite length is satisfied here when content equals it, e.g. 11 after strings of
			// 6 and 5 bytes.
			if(lengthVal >= 0 && vByteCount == lengthVal){
				return tlByteCount + vByteCount;
			}
			vByteCount += berTag.decode(is);
		}else{
			throw new IOException("Tag does not match mandatory sequence component.");
		}

		// The indefinite form, shown by a negative length, must end with tag 0,0,0 plus the byte
		// taken by readEocByte.
		if(lengthVal < 0){
			if(!berTag.equals(0, 0, 0)){
				throw new IOException("Decoded sequence has wrong end of contents octets");
			}
			vByteCount += BerLength.readEocByte(is);
			return tlByteCount + vByteCount;
		}
		// Reached when a definite length was not matched by the two strings, with one extra tag
		// already read.
		throw new IOException("Unexpected end of sequence, length tag: " + lengthVal + ", bytes decoded: " + vByteCount);
	}

	/**
	 * Formatted {@link String} representation of this object.
	 *
	 * @param nLevel is a parameter meaning the number of outer levels the object (which uses this instance) is nested in.
	 * @param sb is a {@link StringBuilder} which the string representation is appended to.
	 */
	public void appendIndented(int nLevel, StringBuilder sb)
	{
		// The opening brace is left unindented for the caller. Fields use one more tab than
		// nLevel, and the closing brace uses nInitialLevel, e.g. 1 and 0 at level 0.
		final int nInitialLevel = nLevel;
		sb.append("{");
		sb.append("\n");
		++nLevel;
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		if(null != this.familyName){
			sb.append("familyName: ").append(this.familyName);
		}else{
			// Missing fields show a placeholder instead of throwing.
			sb.append("familyName: <empty-required-field>");
		}
		sb.append(",\n");
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		if(null != this.givenName){
			sb.append("givenName: ").append(this.givenName);
		}else{
			sb.append("givenName: <empty-required-field>");
		}
		sb.append("\n");
		for(int i = 0; i < nInitialLevel; i++){
			sb.append("\t");
		}
		sb.append("}");
	}

	/**
	 * Formatted {@link String} representation of this object.
	 *
	 * @return {@link String} representation of this object.
	 */
	public String toString()
	{
		// Level zero gives fields one tab and an unindented closing brace.
		final int nLevel = 0;
		StringBuilder sb = new StringBuilder();
		this.appendIndented(nLevel, sb);
		return sb.toString();
	}
}
