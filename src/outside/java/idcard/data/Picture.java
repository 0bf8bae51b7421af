/*
 * Immutable two-string record of picture data and its type. PictureSerializer builds it through
 * the mask constructor, which requires both fields. Equality, hashing and toString use both
 * fields.
 */
package idcard.data;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class Picture {

    public final String data;
    public final String type;

    public Picture(final int seenMask, final String data, final String type) {
        // both fields are required
        if (3 != (seenMask & 3)) {
            // A mask of 2 (only type read) fails the check because 2 & 3 = 2, so this throws
            // MissingFieldException.
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, PictureSerializer.descriptor);
        }

        this.data = data;
        this.type = type;
    }

    public static final PictureCompanion Companion = new PictureCompanion();

    @Override
    public boolean equals(Object it) {
        if (this == it) {
            return true;
        } else if (!(it instanceof Picture)) {
            return false;
        } else {
            var other = (Picture) it;
            if (!Intrinsics.areEqual(this.data, other.data)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.type, other.type);
            }
        }
    }

    public int hashCode() {
        // Folds as data hash × 31 + type hash.
        int result = this.data.hashCode();
        return result * 31 + this.type.hashCode();
    }

    public String toString() {
        return "Picture(data=" + this.data + ", " +
                "type=" + this.type + ")";
    }

}
