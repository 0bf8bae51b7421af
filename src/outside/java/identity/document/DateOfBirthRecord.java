package identity.document;

import java.io.Serializable;

import encoding.Tag;
import numbers.NumberValue;

/**
 * Date of birth record.
 */
public final class DateOfBirthRecord implements Serializable
{
	/**
	 * Tag for {@link DateOfBirthRecord}.
	 */
	public static final Tag dateOfBirthTag = new Tag(64, 32, 4);

	/**
	 * The date of birth of the person.
	 */
	public Date2 dateOfBirth;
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
