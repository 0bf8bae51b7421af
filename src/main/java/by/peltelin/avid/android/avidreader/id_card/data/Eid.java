/*
 * Holds six string values read as elements DG1 to DG6; EidSerializer builds it during decoding and
 * passes a bitmask of the elements it saw. The constructor rejects input lacking any of the first
 * five, while the sixth may be absent and then stays null. Equality, hashing and the text form all
 * cover the six fields in the same order.
 */
package by.peltelin.avid.android.avidreader.id_card.data;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.internal.PluginExceptionsKt;

@kotlinx.serialization.Serializable(with = EidSerializer.class)
public final class Eid {
    
    /**
     * Elements 0 to 4 fill dg1 to dg5 through decodeStringElement, so after decoding these are
     * non-null.
     */
    public final String dg1;
    public final String dg2;
    public final String dg3;
    public final String dg4;
    public final String dg5;
    public final String dg6;
    
    /**
     * Gives callers the shared serializer through serializer().
     */
    public static final EidCompanion Companion = new EidCompanion();

    public Eid(int seen, String dg1, String dg2, String dg3, String dg4, String dg5, String dg6) {
        // DG1 to DG5 are required
        if (31 != (seen & 0x1f)) {
            // Example: seen 47 (binary 101111) masked with 0x1f gives 15, so bit 4 is unset. The
            // library call throws MissingFieldException naming DG5 from the descriptor, and the
            // throw on the next line is not reached.
            PluginExceptionsKt.throwMissingFieldException(seen, 31, EidSerializer.descriptor);
            throw null;
        }
        this.dg1 = dg1;
        this.dg2 = dg2;
        this.dg3 = dg3;
        this.dg4 = dg4;
        this.dg5 = dg5;
        // DG6 is optional and defaults to null
        if ((seen & 0x20) == 0) {
            // Example: with seen 31, dg6 stays null even when an argument was passed. With seen
            // 63, the argument is stored.
            this.dg6 = null;
        } else {
            this.dg6 = dg6;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Eid)) {
            return false;
        }
        Eid other = (Eid) o;
        if (!Intrinsics.areEqual(dg1, other.dg1)) {
            return false;
        }
        if (!Intrinsics.areEqual(dg2, other.dg2)) {
            return false;
        }
        if (!Intrinsics.areEqual(dg3, other.dg3)) {
            return false;
        }
        if (!Intrinsics.areEqual(dg4, other.dg4)) {
            return false;
        }
        if (!Intrinsics.areEqual(dg5, other.dg5)) {
            return false;
        }
        if (!Intrinsics.areEqual(dg6, other.dg6)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // dg1 to dg5 are dereferenced directly, so they must be non-null here. Each step adds the
        // next field's hash and multiplies by 31, and a null dg6 adds 0.
        int result = dg1.hashCode() * 31;
        result = (result + dg2.hashCode()) * 31;
        result = (result + dg3.hashCode()) * 31;
        result = (result + dg4.hashCode()) * 31;
        result = (result + dg5.hashCode()) * 31;
        String dg6 = this.dg6;
        return result + (dg6 == null ? 0 : dg6.hashCode());
    }

    @Override
    public final String toString() {
        // StringBuilder.append prints a null dg6 as the text null.
        return new StringBuilder("Eid(DG1=").append(dg1).append(", DG2=").append(dg2)
                .append(", DG3=").append(dg3).append(", DG4=").append(dg4).append(", DG5=").append(dg5)
                .append(", DG6=").append(dg6).append(")").toString();
    }

}
