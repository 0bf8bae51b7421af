/*
 * Holds four required parts, a string com and ESign, EId and MrtdRawData values, with equality,
 * hashing and text over all four. The mask constructor is used by IdCardContentSerializer and
 * throws when any part was not read. The four-argument constructor stores its arguments without
 * checks.
 */
package terminal;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class IdCardContent {
    public static final IdCardContentCompanion Companion = new IdCardContentCompanion();
    public final String com;
    public final ESign esign;
    public final EId eId;
    public final MrtdRawData mrtd;

    public IdCardContent(int seen, String com, ESign eSign, EId eId, MrtdRawData mrtdRawData) {
        // all four fields are required
        if (15 != (seen & 15)) {
            // 15 is 1 | 2 | 4 | 8, one bit per field. For example, seen = 7 (mrtd absent) gives 7
            // & 15 = 7, so it throws.
            PluginExceptionsKt.throwMissingFieldException(seen, 15, IdCardContentSerializer.descriptor);
            throw null;
        }
        this.com = com;
        this.esign = eSign;
        this.eId = eId;
        this.mrtd = mrtdRawData;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IdCardContent)) {
            return false;
        }
        IdCardContent idCardContent = (IdCardContent) other;
        return Intrinsics.areEqual(this.com, idCardContent.com) && Intrinsics.areEqual(this.esign, idCardContent.esign) && Intrinsics.areEqual(this.eId, idCardContent.eId) && Intrinsics.areEqual(this.mrtd, idCardContent.mrtd);
    }

    public int hashCode() {
        // Multiply-by-31 fold in the order com, esign, eId, mrtd, the same order equals compares
        // them.
        return this.mrtd.hashCode() + ((this.eId.hashCode() + ((this.esign.hashCode() + (this.com.hashCode() * 31)) * 31)) * 31);
    }

    public String toString() {
        return "IdCardContent(com=" + this.com + ", esign=" + this.esign + ", eId=" + this.eId + ", mrtd=" + this.mrtd + ")";
    }

    public IdCardContent(String com, ESign esign, EId eid, MrtdRawData mrtd) {
        this.com = com;
        this.esign = esign;
        this.eId = eid;
        this.mrtd = mrtd;
    }
}
