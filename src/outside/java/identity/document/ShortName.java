package identity.document;

import java.io.Serializable;

import encoding.Tag;
import values.TextValue;

/**
 * Name in Latin.
 */
public final class ShortName implements Serializable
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
	 * Formatted {@link String} representation of this object.
	 *
	 * @param nLevel is a parameter meaning the number of outer levels the object (which uses this instance) is nested in.
	 * @param sb is a {@link StringBuilder} which the string representation is appended to.
	 */
	public void appendIndented(int nLevel, StringBuilder sb)
	{
		// This saves the caller's level for the closing brace. Example: nLevel 1 gives the fields
		// two tabs and the brace one.
		final int nInitialLevel = nLevel;
		// The brace follows the caller's label on the same line, so no indent comes first.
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
		// givenName is last, so it gets no comma. A field added after it needs ",\n" here.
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
		// Printed standalone, the fields are indented once and the brace not at all.
		final int nLevel = 0;
		StringBuilder sb = new StringBuilder();
		this.appendIndented(nLevel, sb);
		return sb.toString();
	}
}
