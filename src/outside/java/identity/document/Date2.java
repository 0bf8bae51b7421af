package identity.document;

import values.TimeValue;

/**
 * Date value.
 */
public final class Date2 extends TimeValue
{

}
