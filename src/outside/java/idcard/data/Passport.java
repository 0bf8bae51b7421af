/*
 * Immutable record of passport details: citizenship, issue and expiry dates, issuing board and
 * state, place of birth, serial number and type. All are strings except the nested PlaceOfBirth.
 * PassportSerializer builds it through the mask constructor, which insists every one of the eight
 * fields was read. Equality, hashing and text form cover every field in declaration order.
 */
package idcard.data;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class Passport {

    public final String citizenship;
    public final String expDate;
    public final String issBoard;
    public final String issDate;
    public final String issState;
    public final PlaceOfBirth placeOfBirth;
    public final String serialNumber;
    public final String type;

    public Passport(final int seenMask, final String citizenship, final String expDate, final String issBoard, final String issDate, final String issState, final PlaceOfBirth placeOfBirth, final String serialNumber, final String type) {
        // all eight fields are required
        if (255 != (seenMask & 0xff)) {
            // Bit i is set for element i, so a full read gives 255. If issBoard (bit value 4) is
            // missing, the mask is 251 and this throws MissingFieldException.
            PluginExceptionsKt.throwMissingFieldException(seenMask, 255, PassportSerializer.descriptor);
        }

        // Values are stored as given, with no further checks or conversion.
        this.citizenship = citizenship;
        this.expDate = expDate;
        this.issBoard = issBoard;
        this.issDate = issDate;
        this.issState = issState;
        this.placeOfBirth = placeOfBirth;
        this.serialNumber = serialNumber;
        this.type = type;
    }

    public static final PassportCompanion Companion = new PassportCompanion();

    @Override
    public boolean equals(Object it) {
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (this == it) {
            return true;
        } else if (!(it instanceof Passport)) {
            return false;
        } else {
            var other = (Passport) it;
            if (!Intrinsics.areEqual(this.citizenship, other.citizenship)) {
                return false;
            } else if (!Intrinsics.areEqual(this.expDate, other.expDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.issBoard, other.issBoard)) {
                return false;
            } else if (!Intrinsics.areEqual(this.issDate, other.issDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.issState, other.issState)) {
                return false;
            } else if (!Intrinsics.areEqual(this.placeOfBirth, other.placeOfBirth)) {
                return false;
            } else if (!Intrinsics.areEqual(this.serialNumber, other.serialNumber)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.type, other.type);
            }
        }
    }

    /**
     * A 31-multiplier fold over all eight fields in declaration order; the placeOfBirth term comes
     * from PlaceOfBirth.hashCode, which itself folds be and ru.
     */
    public int hashCode() {
        int result = this.citizenship.hashCode();
        result = result * 31 + this.expDate.hashCode();
        result = result * 31 + this.issBoard.hashCode();
        result = result * 31 + this.issDate.hashCode();
        result = result * 31 + this.issState.hashCode();
        result = result * 31 + this.placeOfBirth.hashCode();
        result = result * 31 + this.serialNumber.hashCode();
        return result * 31 + this.type.hashCode();
    }

    /**
     * The nested placeOfBirth appears through its own toString, as "PlaceOfBirth(be=..., ru=...)".
     */
    public String toString() {
        return "Passport(citizenship=" + this.citizenship + ", " +
                "expDate=" + this.expDate + ", " +
                "issBoard=" + this.issBoard + ", " +
                "issDate=" + this.issDate + ", " +
                "issState=" + this.issState + ", " +
                "placeOfBirth=" + this.placeOfBirth + ", " +
                "serialNumber=" + this.serialNumber + ", " +
                "type=" + this.type + ")";
    }

}
