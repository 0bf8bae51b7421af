/*
 * Groups nine values as a plain value object: seven strings, a PlaceOfBirth and a string named
 * random. The constructor does no checks, so any field may be null. ValidatedDataDG2 is built from
 * an instance by null-checking and copying seven of these fields. equals compares every field
 * including random, and hashCode and toString cover the same nine.
 */
package idcard.data;

import hash.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

import app.dispatch.StringHelper;

public final class DataDG2 {
    public final String type;
    public final String issuingState;
    public final String serialNumber;
    public final String dateOfIssuance;
    public final String dateOfExpiry;
    public final String issuanceBoard;
    public final String citizenship;
    public final PlaceOfBirth placeOfBirth;
    public final String random;

    /**
     * No argument is checked here, so a null surfaces only later, in hashCode or when
     * ValidatedDataDG2 is built.
     */
    public DataDG2(String type, String issuingState, String serialNumber, String dateOfIssuance, String dateOfExpiry,
            String issuanceBoard, String citizenship, PlaceOfBirth placeOfBirth, String random) {
        this.type = type;
        this.issuingState = issuingState;
        this.serialNumber = serialNumber;
        this.dateOfIssuance = dateOfIssuance;
        this.dateOfExpiry = dateOfExpiry;
        this.issuanceBoard = issuanceBoard;
        this.citizenship = citizenship;
        this.placeOfBirth = placeOfBirth;
        this.random = random;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DataDG2)) {
            return false;
        }
        DataDG2 other = (DataDG2) o;
        // Intrinsics.areEqual treats two nulls as equal, so equals works on unchecked instances.
        // random is compared too, so two records that differ only in random are not equal.
        if (!Intrinsics.areEqual(type, other.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(issuingState, other.issuingState)) {
            return false;
        }
        if (!Intrinsics.areEqual(serialNumber, other.serialNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(dateOfIssuance, other.dateOfIssuance)) {
            return false;
        }
        if (!Intrinsics.areEqual(dateOfExpiry, other.dateOfExpiry)) {
            return false;
        }
        if (!Intrinsics.areEqual(issuanceBoard, other.issuanceBoard)) {
            return false;
        }
        if (!Intrinsics.areEqual(citizenship, other.citizenship)) {
            return false;
        }
        if (!Intrinsics.areEqual(placeOfBirth, other.placeOfBirth)) {
            return false;
        }
        if (!Intrinsics.areEqual(random, other.random)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // type, placeOfBirth and random are dereferenced directly and throw on null. The six
        // strings in between go through HashCombiner.combine with the running value and 31.
        int result = type.hashCode() * 31;
        result = HashCombiner.combine(issuingState, result, 31);
        result = HashCombiner.combine(serialNumber, result, 31);
        result = HashCombiner.combine(dateOfIssuance, result, 31);
        result = HashCombiner.combine(dateOfExpiry, result, 31);
        result = HashCombiner.combine(issuanceBoard, result, 31);
        result = HashCombiner.combine(citizenship, result, 31);
        result = (placeOfBirth.hashCode() + result) * 31;
        return random.hashCode() + result;
    }

    @Override
    public final String toString() {
        // StringHelper.build receives the builder ending in "random=", the random value and the
        // closing parenthesis.
        return StringHelper.build(new StringBuilder("DataDG2(type=").append(type).append(", issuingState=")
                .append(issuingState).append(", serialNumber=").append(serialNumber).append(", dateOfIssuance=")
                .append(dateOfIssuance).append(", dateOfExpiry=").append(dateOfExpiry).append(", issuanceBoard=")
                .append(issuanceBoard).append(", citizenship=").append(citizenship).append(", placeOfBirth=")
                .append(placeOfBirth).append(", random="), random, ")");
    }
}
