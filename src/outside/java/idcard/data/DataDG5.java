/*
 * Pairs a sex string with a random string as a value object. Both fields take part in equals,
 * hashCode and toString.
 */
package idcard.data;

import kotlin.jvm.internal.Intrinsics;

import app.dispatch.StringHelper;

public final class DataDG5 {
    public final String sex;
    public final String random;

    public DataDG5(String sex, String random) {
        this.sex = sex;
        this.random = random;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DataDG5)) {
            return false;
        }
        DataDG5 other = (DataDG5) o;
        if (!Intrinsics.areEqual(sex, other.sex)) {
            return false;
        }
        if (!Intrinsics.areEqual(random, other.random)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is sex.hashCode() * 31 + random.hashCode(), so neither field may be null.
        int result = sex.hashCode() * 31;
        return random.hashCode() + result;
    }

    @Override
    public final String toString() {
        // StringHelper.build receives the builder ending in "random=", the random value and ")".
        return StringHelper.build(new StringBuilder("DataDG5(sex=").append(sex).append(", random="), random, ")");
    }
}
