package identity.document;

import java.io.Serializable;

import encoding.Tag;
import values.TextValue;

/**
 * Person's full name.
 */
public final class FullName implements Serializable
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
		// This is kept before the increment so the closing brace is indented like the caller's
		// line. Example: nLevel 1 gives the fields two tabs and the brace one.
		final int nInitialLevel = nLevel;
		// There are no leading tabs because the caller has already written the label on this line.
		sb.append("{");
		sb.append("\n");
		++nLevel;
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		// A null name part prints a placeholder. All three, middleName included, are marked
		// required.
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
		if(null != this.middleName){
			sb.append("middleName: ").append(this.middleName);
		}else{
			sb.append("middleName: <empty-required-field>");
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
		// Level zero puts the fields one tab in and the brace at column zero.
		final int nLevel = 0;
		StringBuilder sb = new StringBuilder();
		this.appendIndented(nLevel, sb);
		return sb.toString();
	}
}
