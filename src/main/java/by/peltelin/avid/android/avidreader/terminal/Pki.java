/*
 * Holds PKI material as three lists (root CAs, sub-CAs and CRLs) in a value type whose encoding is
 * handled by PkiSerializer. The static serializers array gives one element serializer per list, in
 * the same index order as the serializer's descriptor. Deserialization calls the mask-taking
 * constructor, with one bit set for each element it decoded. Equality, hashing and toString cover
 * all three lists in that fixed order.
 */
package by.peltelin.avid.android.avidreader.terminal;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;

@kotlinx.serialization.Serializable(with = PkiSerializer.class)
public final class Pki {
    public static final PkiCompanion Companion = new PkiCompanion();
    /**
     * One string-list serializer per element: index 0 is rootCAs, 1 is subCAs and 2 is crls.
     * PkiSerializer looks them up by these positions.
     */
    public static final KSerializer[] serializers;
    public final List rootCAs;
    public final List subCAs;
    public final List crls;

    public /* synthetic */ Pki(int seen, List rootCAs, List subCAs, List crls) {
        // Mask 5 is bits 1 and 4, so rootCAs and crls must both have been decoded, while bit 2
        // (subCAs) is optional. For example, seen=5 builds a Pki with subCAs null, and seen=3
        // lacks crls and throws.
        if ((seen & 5) != 5) {
            PluginExceptionsKt.throwMissingFieldException(seen, 5, PkiSerializer.descriptor);
            // Either the helper or this throw ends the branch, so the final fields are only
            // assigned on the other path.
            throw null;
        } else {
            this.rootCAs = rootCAs;
            if ((seen & 2) == 0) {
               this.subCAs = null;
            } else {
               this.subCAs = subCAs;
            }

            this.crls = crls;
        }
    }

    static {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        serializers = new KSerializer[]{new ArrayListSerializer(stringSerializer), new ArrayListSerializer(stringSerializer), new ArrayListSerializer(stringSerializer)};
    }

    public Pki(List rootCAs, List subCAs, List crls) {
        this.rootCAs = rootCAs;
        this.subCAs = subCAs;
        this.crls = crls;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Pki)) {
            return false;
        } else {
            Pki that = (Pki) other;
            if (!Intrinsics.areEqual(this.rootCAs, that.rootCAs)) {
                return false;
            } else if (!Intrinsics.areEqual(this.subCAs, that.subCAs)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.crls, that.crls);
            }
        }
    }

    @Override
    public int hashCode() {
        int rootHash = this.rootCAs.hashCode();
        int subHash;
        // A null subCAs contributes 0, consistent with equals, which treats two null subCAs as
        // equal.
        if (this.subCAs == null) {
            subHash = 0;
        } else {
            subHash = this.subCAs.hashCode();
        }

        return (rootHash * 31 + subHash) * 31 + this.crls.hashCode();
   }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Pki(rootCAs=");
        builder.append(this.rootCAs);
        builder.append(", subCAs=");
        builder.append(this.subCAs);
        builder.append(", crls=");
        builder.append(this.crls);
        builder.append(")");
        return builder.toString();
    }
}
