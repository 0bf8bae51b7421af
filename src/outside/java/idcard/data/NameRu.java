/*
 * Holds a person's name as family, given and middle parts plus a display form, which defaults to
 * "given family" when none is supplied. The mask constructor serves NameRuSerializer and enforces
 * the three required parts; the three-argument constructor is for direct use. Equality, hashing
 * and toString consider only the three parts.
 */
package idcard.data;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class NameRu {

    public final String familyName;
    public final String givenName;
    public final String middleName;
    public final String friendlyName;

    public NameRu(final int seenMask, final String familyName, final String givenName, final String middleName, final String friendlyName) {
        // the first three fields are required; friendlyName is optional
        if (7 != (seenMask & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 7, NameRuSerializer.descriptor);
        }

        this.familyName = familyName;
        this.givenName = givenName;
        this.middleName = middleName;
        // Bit 3 unset means friendlyName was absent from the input; for example, given "G" and
        // family "F" yield "G F".
        if ((seenMask & 8) == 0) {
            this.friendlyName = givenName + " " + familyName;
        } else {
            this.friendlyName = friendlyName;
        }
    }

    public NameRu(final String familyName, final String givenName, final String middleName) {
        super();

        this.familyName = familyName;
        this.givenName = givenName;
        this.middleName = middleName;
        // Same default as the decoding path, so both constructors agree on friendlyName.
        this.friendlyName = this.givenName + " " + this.familyName;
    }

    public static final NameRuCompanion Companion = new NameRuCompanion();

    /**
     * Joins family, given and middle with single spaces, e.g. "F G M"; an empty middle leaves a
     * trailing space.
     */
    public final String fullName() {
        return this.familyName + " " + this.givenName + " " + this.middleName;
    }

    /**
     * friendlyName takes no part here, so two names differing only in it compare equal.
     */
    @Override
    public boolean equals(Object it) {
        if (this == it) {
            return true;
        } else if (!(it instanceof NameRu)) {
            return false;
        } else {
            var other = (NameRu) it;
            if (!Intrinsics.areEqual(this.familyName, other.familyName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.givenName, other.givenName)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.middleName, other.middleName);
            }
        }
    }

    public int hashCode() {
        int result = this.familyName.hashCode();
        result = result * 31 + this.givenName.hashCode();
        return result * 31 + this.middleName.hashCode();
    }


    public String toString() {
        return "NameRu(familyName=" + this.familyName + ", " +
                "givenName=" + this.givenName + ", " +
                "middleName=" + this.middleName + ")";
    }

}
