package identity.document;

import java.io.Serializable;

import encoding.Tag;
import numbers.NumberValue;

/**
 * Multilingual person's name set.
 */
public final class NameSet implements Serializable
{
	/**
	 * Tag for {@link NameSet}.
	 */
	public static final Tag nameSetTag = new Tag(64, 32, 3);

	/**
	 * Version in be.
	 */
	public FullName fullName;
	/**
	 * Version in ru.
	 */
	public FullNameVariant alternateName;
	/**
	 * Version in la.
	 */
	public ShortName shortName;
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
		// At level zero, fields get one tab and the closing brace gets none.
		final int nInitialLevel = 0;
		int nLevel = nInitialLevel;
		StringBuilder sb = new StringBuilder();
		sb.append("{\n");
		++nLevel;
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		// The labels are "be", "ru" and "la", not the field names, so fullName, alternateName and
		// shortName never appear in the output.
		if(null != this.fullName){
			sb.append("be: ");
			// Passing level 1 gives the nested fields two tabs and the nested brace one.
			this.fullName.appendIndented(nLevel, sb);
		}else{
			sb.append("be: <empty-required-field>");
		}
		sb.append(",\n");
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		if(null != this.alternateName){
			sb.append("ru: ");
			this.alternateName.appendIndented(nLevel, sb);
		}else{
			sb.append("ru: <empty-required-field>");
		}
		sb.append(",\n");
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		if(null != this.shortName){
			sb.append("la: ");
			this.shortName.appendIndented(nLevel, sb);
		}else{
			sb.append("la: <empty-required-field>");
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
		// The last field gets no comma.
		sb.append("\n");
		--nLevel;
		for(int i = 0; i < nLevel; i++){
			sb.append("\t");
		}
		sb.append("}");
		return sb.toString();
	}
}
