/*
 * Holds three name objects in fields be, ru and la plus a random string, as a value object whose
 * equality, hash and text cover all four fields.
 */
package idcard.data;

import kotlin.jvm.internal.Intrinsics;

public final class DataDG3 {
    public final NameBe be;
    public final NameRu ru;
    public final NameLa la;
    public final String random;

    public DataDG3(NameBe be, NameRu ru, NameLa la, String random) {
        this.be = be;
        this.ru = ru;
        this.la = la;
        this.random = random;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DataDG3)) {
            return false;
        }
        DataDG3 other = (DataDG3) o;
        if (!Intrinsics.areEqual(be, other.be)) {
            return false;
        }
        if (!Intrinsics.areEqual(ru, other.ru)) {
            return false;
        }
        if (!Intrinsics.areEqual(la, other.la)) {
            return false;
        }
        if (!Intrinsics.areEqual(random, other.random)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Every field is dereferenced, so none may be null when hashing. Each step adds the next
        // hash and multiplies by 31.
        int result = be.hashCode() * 31;
        result = (ru.hashCode() + result) * 31;
        result = (la.hashCode() + result) * 31;
        return random.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Name objects print through their own toString.
        return "DataDG3(be=" + be + ", ru=" + ru + ", la=" + la + ", random=" + random + ")";
    }
}
