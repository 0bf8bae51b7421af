package identity.document;

import java.io.Serializable;

import encoding.Tag;
import numbers.NumberValue;
import values.StringValue;

/**
 * Personal Number record.
 */
public final class PersonalNumberRecord implements Serializable
{
	/**
	 * Tag for {@link PersonalNumberRecord}.
	 */
	public static final Tag personalNumberTag = new Tag(64, 32, 1);

	/**
	 * The personal number.
	 */
	public StringValue personalNumber;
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
		// The top level starts at zero, so fields get one tab and the closing brace none.
		final int nInitialLevel = 0;
		int nLevel = nInitialLevel;
		StringBuilder sb = new StringBuilder();
		sb.append("{\n");
		++nLevel;
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		// A null field prints a placeholder instead of throwing, so a half-filled record still
		// prints.
		if(null != this.personalNumber){
			sb.append("personalNumber: ").append(this.personalNumber);
		}else{
			sb.append("personalNumber: <empty-required-field>");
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
		// The last field ends without a comma. A field added after it must change this to ",\n".
		sb.append("\n");
		--nLevel;
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		sb.append("}");
		return sb.toString();
	}
}
