package identity.document;

import java.io.Serializable;

import encoding.Tag;
import values.TextValue;

/**
 * Multilingual description of a place of birth.
 */
public final class PlaceOfBirth implements Serializable
{
	static
	{
		new Tag(0, 32, 16);
	}

	/**
	 * Version in be.
	 */
	public TextValue city;
	/**
	 * Version in ru.
	 */
	public TextValue country;

	/**
	 * Formatted {@link String} representation of this object.
	 *
	 * @param nLevel is a parameter meaning the number of outer levels the object (which uses this instance) is nested in.
	 * @param sb is a {@link StringBuilder} which the string representation is appended to.
	 */
	public void appendIndented(int nLevel, StringBuilder sb)
	{
		// The caller's level is kept for the closing brace. Example: nLevel 1 gives the fields two
		// tabs and the brace one.
		final int nInitialLevel = nLevel;
		// The brace follows the caller's label on the same line, so no indent comes first.
		sb.append("{");
		sb.append("\n");
		++nLevel;
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		// The labels are "be" and "ru", not city and country.
		if(null != this.city){
			sb.append("be: ").append(this.city);
		}else{
			sb.append("be: <empty-required-field>");
		}
		sb.append(",\n");
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		if(null != this.country){
			sb.append("ru: ").append(this.country);
		}else{
			sb.append("ru: <empty-required-field>");
		}
		// The last field ends without a comma.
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
		// Standalone, the fields are indented once and the brace not at all.
		final int nLevel = 0;
		StringBuilder sb = new StringBuilder();
		this.appendIndented(nLevel, sb);
		return sb.toString();
	}
}
