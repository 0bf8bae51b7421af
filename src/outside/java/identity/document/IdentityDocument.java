package identity.document;

import java.io.Serializable;

import encoding.Tag;
import numbers.NumberValue;
import values.StringValue;

/**
 * Identity document personal information.
 */
public final class IdentityDocument implements Serializable
{
	/**
	 * Tag for {@link IdentityDocument}.
	 */
	public static final Tag documentTag = new Tag(64, 32, 2);

	/**
	 * The type of the document.
	 */
	public CodedValue type;
	/**
	 * Issuing country.
	 */
	public CountryCode issuingState;
	/**
	 * The serial number of the document.
	 */
	public StringValue serialNumber;
	/**
	 * The date of issuance of the document.
	 */
	public Date2 dateOfIssuance;
	/**
	 * The date of expiry of the document.
	 */
	public Date2 dateOfExpiry;
	/**
	 * The authority that issued the document.
	 */
	public StringValue issuanceBoard;
	/**
	 * Citizenship.
	 */
	public CountryCode citizenship;
	/**
	 * Place of birth.
	 */
	public PlaceOfBirth placeOfBirth;
	/**
	 * Random value.
	 */
	public NumberValue random;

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
