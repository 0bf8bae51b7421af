/*
 * Place of birth given as two strings, be and ru. The mask constructor, used by
 * PlaceOfBirthSerializer, requires both; the two-argument constructor sets them with no check.
 * Equality, hashing and toString cover both fields.
 */
package idcard.data;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class PlaceOfBirth {

    public final String be;
    public final String ru;

    public PlaceOfBirth(final int seenMask, final String be, final String ru) {
        // both fields are required
        if (3 != (seenMask & 3)) {
            // Bit 0 is be and bit 1 is ru; a mask of 1 (ru missing) gives 1 & 3 = 1 and throws.
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, PlaceOfBirthSerializer.descriptor);
        }

        this.be = be;
        this.ru = ru;
    }

    public PlaceOfBirth(final String be, final String ru) {
        super();

        this.be = be;
        this.ru = ru;
    }

    public static final PlaceOfBirthCompanion Companion = new PlaceOfBirthCompanion();

    @Override
    public boolean equals(Object it) {
        if (this == it) {
            return true;
        } else if (!(it instanceof PlaceOfBirth)) {
            return false;
        } else {
            var other = (PlaceOfBirth) it;
            if (!Intrinsics.areEqual(this.be, other.be)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.ru, other.ru);
            }
        }
    }

    public int hashCode() {
        // Folds as be hash × 31 + ru hash.
        int result = this.be.hashCode();
        return result * 31 + this.ru.hashCode();
    }

    public String toString() {
        return "PlaceOfBirth(be=" + this.be + ", " +
                "ru=" + this.ru + ")";
    }

}
