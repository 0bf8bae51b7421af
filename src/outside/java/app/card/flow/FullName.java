/*
 * Immutable value made of a surname, first name and middle name, with equality, hashing and text
 * form over all three fields. The mask constructor builds names whose middle part is always null.
 */
package app.card.flow;

import app.dispatch.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class FullName {
    public final String firstname;
    public final String middleName;
    public final String surname;

    // Bits in the mask mark the arguments that fall back to null
    public FullName(String surname, String firstname, int i) {
        // Example: mask 7 (bits 1, 2 and 4) nulls both the surname and firstname; mask 4 keeps
        // both; mask 2 keeps only the surname. Bit 4 has no effect here.
        this((i & 1) != 0 ? null : surname, (i & 2) != 0 ? null : firstname, (String) null);
    }

    /**
     * Fields are compared null-safely, so two names with the same parts null are equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FullName)) {
            return false;
        }
        FullName fullName = (FullName) other;
        if (!Intrinsics.areEqual(this.surname, fullName.surname)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firstname, fullName.firstname)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.middleName, fullName.middleName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.surname;
        // Null fields hash as 0. The order surname, firstname, middleName with multiplier 31 keeps
        // equal names hashing equal, as equals requires.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.firstname;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.middleName;
        return hashCode2 + (str3 != null ? str3.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FullName(surname=");
        sb.append(this.surname);
        sb.append(", firstname=");
        sb.append(this.firstname);
        sb.append(", middleName=");
        return StringHelper.appendOptional(sb, this.middleName, ")");
    }

    /**
     * No null checks: any part may be null.
     */
    public FullName(String surname, String firstname, String middleName) {
        this.surname = surname;
        this.firstname = firstname;
        this.middleName = middleName;
    }
}
