package identity.document;

import java.io.Serializable;

import encoding.Tag;
import numbers.NumberValue;

/**
 * Sex record.
 */
public final class SexRecord implements Serializable
{
	/**
	 * Tag for {@link SexRecord}.
	 */
	public static final Tag sexTag = new Tag(64, 32, 5);

	/**
	 * The sex of the document holder.
	 */
	public CodedValue sex;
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
		// A null sex prints a placeholder instead of throwing.
		if(null != this.sex){
			sb.append("sex: ").append(this.sex);
		}else{
			sb.append("sex: <empty-required-field>");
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
		// There is no comma after the last field. A new field after it needs ",\n" here.
		sb.append("\n");
		--nLevel;
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		sb.append("}");
		return sb.toString();
	}
}
