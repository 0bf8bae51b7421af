/*
 * Immutable pair of a Kta and an Mrtd value that CardDataSerializer builds after decoding. The
 * mask constructor rejects input where either element was absent, and equality, hashing and text
 * form all cover both fields.
 */
package idcard.data;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class CardData {

    public final Kta kta;
    public final Mrtd mrtd;

    public CardData(final int seenMask, final Kta kta, final Mrtd mrtd) {
        // both fields are required
        if (3 != (seenMask & 3)) {
            // Bit 0 marks kta and bit 1 marks mrtd; a mask of 1 (only kta seen) gives 1 & 3 = 1,
            // so this throws MissingFieldException.
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, CardDataSerializer.descriptor);
        }

        this.kta = kta;
        this.mrtd = mrtd;
    }

    public static final CardDataCompanion Companion = new CardDataCompanion();

    @Override
    public boolean equals(Object it) {
        if (this == it) {
            return true;
        } else if (!(it instanceof CardData)) {
            return false;
        } else {
            var other = (CardData) it;
            if (!Intrinsics.areEqual(this.kta, other.kta)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.mrtd, other.mrtd);
            }
        }
    }

    public int hashCode() {
        int result = this.kta.hashCode();
        // Folds as kta hash × 31 + mrtd hash, e.g. hashes 2 and 5 give 67.
        return result * 31 + this.mrtd.hashCode();
    }

    public String toString() {
        return "CardData(kta=" + this.kta + ", " +
                "mrtd=" + this.mrtd + ")";
    }

}
