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
 * Identity document personal information.
 */
public final class DG2 implements BerType, Serializable
{
	/**
	 * Tag for {@link DG2}.
	 */
	public static final BerTag documentTag = new BerTag(64, 32, 2);

	/**
	 * The type of the document.
	 */
	public ICAOString type;
	/**
	 * Issuing country.
	 */
	public Country issuingState;
	/**
	 * The serial number of the document.
	 */
	public BerPrintableString serialNumber;
	/**
	 * The date of issuance of the document.
	 */
	public Date dateOfIssuance;
	/**
	 * The date of expiry of the document.
	 */
	public Date dateOfExpiry;
	/**
	 * The authority that issued the document.
	 */
	public BerPrintableString issuanceBoard;
	/**
	 * Citizenship.
	 */
	public Country citizenship;
	/**
	 * Place of birth.
	 */
	public PlaceOfBirth placeOfBirth;
	/**
	 * Random value.
	 */
	public BerOctetString random;

	// [APPLICATION 2] SEQUENCE { type ICAOString, issuingState Country, serialNumber PrintableString, dateOfIssuance Date, dateOfExpiry Date, issuanceBoard PrintableString, citizenship Country, placeOfBirth PlaceOfBirth, random [APPLICATION 127] OCTET STRING } (IMPLICIT TAGS)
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

		codeLength += placeOfBirth.encode(reverseOS, true);

		codeLength += citizenship.encode(reverseOS, true);

		codeLength += issuanceBoard.encode(reverseOS, true);

		codeLength += dateOfExpiry.encode(reverseOS, true);

		codeLength += dateOfIssuance.encode(reverseOS, true);

		codeLength += serialNumber.encode(reverseOS, true);

		codeLength += issuingState.encode(reverseOS, true);

		codeLength += type.encode(reverseOS, true);

		codeLength += BerLength.encodeLength(reverseOS, codeLength);
		if(withTag){
			codeLength += documentTag.encode(reverseOS);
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
			tlByteCount += documentTag.decodeAndCheck(is);
		}
		BerLength length = new BerLength();
		tlByteCount += length.decode(is);
		int lengthVal = length.val;
		vByteCount += berTag.decode(is);

		if(berTag.equals(ICAOString.tag)){
			type = new ICAOString();
			vByteCount += type.decode(is, false);
			vByteCount += berTag.decode(is);
		}else{
			throw new IOException("Tag does not match mandatory sequence component.");
		}

		if(berTag.equals(Country.tag)){
			issuingState = new Country();
			vByteCount += issuingState.decode(is, false);
			vByteCount += berTag.decode(is);
		}else{
			throw new IOException("Tag does not match mandatory sequence component.");
		}

		if(berTag.equals(BerPrintableString.tag)){
			serialNumber = new BerPrintableString();
			vByteCount += serialNumber.decode(is, false);
			vByteCount += berTag.decode(is);
		}else{
			throw new IOException("Tag does not match mandatory sequence component.");
		}

		if(berTag.equals(Date.tag)){
			dateOfIssuance = new Date();
			vByteCount += dateOfIssuance.decode(is, false);
			vByteCount += berTag.decode(is);
		}else{
			throw new IOException("Tag does not match mandatory sequence component.");
		}

		if(berTag.equals(Date.tag)){
			dateOfExpiry = new Date();
			vByteCount += dateOfExpiry.decode(is, false);
			vByteCount += berTag.decode(is);
		}else{
			throw new IOException("Tag does not match mandatory sequence component.");
		}

		if(berTag.equals(BerPrintableString.tag)){
			issuanceBoard = new BerPrintableString();
			vByteCount += issuanceBoard.decode(is, false);
			vByteCount += berTag.decode(is);
		}else{
			throw new IOException("Tag does not match mandatory sequence component.");
		}

		if(berTag.equals(Country.tag)){
			citizenship = new Country();
			vByteCount += citizenship.decode(is, false);
			vByteCount += berTag.decode(is);
		}else{
			throw new IOException("Tag does not match mandatory sequence component.");
		}

		if(berTag.equals(PlaceOfBirth.tag)){
			placeOfBirth = new PlaceOfBirth();
			vByteCount += placeOfBirth.decode(is, false);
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
		// At level zero, fields sit one tab in and the closing brace sits at column zero.
		final int nInitialLevel = 0;
		int nLevel = nInitialLevel;
		StringBuilder sb = new StringBuilder();
		sb.append("{\n");
		++nLevel;
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		// Every null field prints "<empty-required-field>" instead of throwing, so a partly filled
		// document still prints.
		if(null != this.type){
			sb.append("type: ").append(this.type);
		}else{
			sb.append("type: <empty-required-field>");
		}
		sb.append(",\n");
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		if(null != this.issuingState){
			sb.append("issuingState: ").append(this.issuingState);
		}else{
			sb.append("issuingState: <empty-required-field>");
		}
		sb.append(",\n");
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		if(null != this.serialNumber){
			sb.append("serialNumber: ").append(this.serialNumber);
		}else{
			sb.append("serialNumber: <empty-required-field>");
		}
		sb.append(",\n");
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		if(null != this.dateOfIssuance){
			sb.append("dateOfIssuance: ").append(this.dateOfIssuance);
		}else{
			sb.append("dateOfIssuance: <empty-required-field>");
		}
		sb.append(",\n");
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		if(null != this.dateOfExpiry){
			sb.append("dateOfExpiry: ").append(this.dateOfExpiry);
		}else{
			sb.append("dateOfExpiry: <empty-required-field>");
		}
		sb.append(",\n");
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		if(null != this.issuanceBoard){
			sb.append("issuanceBoard: ").append(this.issuanceBoard);
		}else{
			sb.append("issuanceBoard: <empty-required-field>");
		}
		sb.append(",\n");
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		if(null != this.citizenship){
			sb.append("citizenship: ").append(this.citizenship);
		}else{
			sb.append("citizenship: <empty-required-field>");
		}
		sb.append(",\n");
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		// The label goes first because appendIndented starts with "{" and no indent.
		if(null != this.placeOfBirth){
			sb.append("placeOfBirth: ");
			// Passing the current level (1) gives the nested fields two tabs and the nested
			// closing brace one tab, so the block lines up under this label.
			this.placeOfBirth.appendIndented(nLevel, sb);
		}else{
			sb.append("placeOfBirth: <empty-required-field>");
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
		// Only the last field ends without a comma. A field added after it must change this to
		// ",\n" and put its own line here.
		sb.append("\n");
		--nLevel;
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		sb.append("}");
		return sb.toString();
	}
}
