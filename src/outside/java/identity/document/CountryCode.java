package identity.document;

/**
 * Country code (used for issuing state and citizenship).
 */
public final class CountryCode extends CodedValue
{
}
