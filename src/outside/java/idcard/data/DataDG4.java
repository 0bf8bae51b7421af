/*
 * Pairs a date-of-birth string with a random string as a value object. Both fields take part in
 * equals, hashCode and toString.
 */
package idcard.data;

import kotlin.jvm.internal.Intrinsics;

import app.dispatch.StringHelper;

public final class DataDG4 {
    public final String dateOfBirth;
    public final String random;

    public DataDG4(String dateOfBirth, String random) {
        this.dateOfBirth = dateOfBirth;
        this.random = random;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DataDG4)) {
            return false;
        }
        DataDG4 other = (DataDG4) o;
        if (!Intrinsics.areEqual(dateOfBirth, other.dateOfBirth)) {
            return false;
        }
        if (!Intrinsics.areEqual(random, other.random)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is dateOfBirth.hashCode() * 31 + random.hashCode(), so both fields must be
        // non-null here.
        int result = dateOfBirth.hashCode() * 31;
        return random.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The builder already ends in "random="; StringHelper.build receives it with the random
        // value and the closing parenthesis.
        return StringHelper.build(new StringBuilder("DataDG4(dateOfBirth=").append(dateOfBirth).append(", random="),
                random, ")");
    }
}
