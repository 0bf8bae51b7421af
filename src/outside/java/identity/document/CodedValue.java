package identity.document;

import values.StringValue;

/**
 * Base type of coded values.
 */
public class CodedValue extends StringValue
{

}
