package identity.document;

import java.io.Serializable;

import encoding.Tag;
import values.TextValue;

/**
 * Person's full name in another language.
 */
public final class FullNameVariant implements Serializable
{
	static
	{
		new Tag(0, 32, 16);
	}

	/**
	 * Family name.
	 */
	public TextValue familyName;
	/**
	 * Given name.
	 */
	public TextValue givenName;
	/**
	 * Middle name.
	 */
	public TextValue middleName;

	/**
	 * Formatted {@link String} representation of this object.
	 *
	 * @param nLevel is a parameter meaning the number of outer levels the object (which uses this instance) is nested in.
	 * @param sb is a {@link StringBuilder} which the string representation is appended to.
	 */
	public void appendIndented(int nLevel, StringBuilder sb)
	{
		// This saves the level before the increment so the closing brace matches the caller's
		// indent. Example: nLevel 1 gives the fields two tabs and the brace one.
		final int nInitialLevel = nLevel;
		// No indent comes before the brace because the caller has already written the label.
		sb.append("{");
		sb.append("\n");
		++nLevel;
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		if(null != this.familyName){
			sb.append("familyName: ").append(this.familyName);
		}else{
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
		sb.append(",\n");
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		// middleName is also marked required and prints a placeholder when null.
		if(null != this.middleName){
			sb.append("middleName: ").append(this.middleName);
		}else{
			sb.append("middleName: <empty-required-field>");
		}
		// The last field gets no comma.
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
		// Standalone, the fields are indented once and the brace sits at column zero.
		final int nLevel = 0;
		StringBuilder sb = new StringBuilder();
		this.appendIndented(nLevel, sb);
		return sb.toString();
	}
}
