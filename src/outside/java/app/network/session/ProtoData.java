/*
 * Holds two optional parts, backend and slotInfo. Each is set only when its bit is present in the
 * constructor mask and is null otherwise. equals, hashCode and toString cover both parts and treat
 * null as an ordinary value.
 */
package app.network.session;

import checks.Intrinsics;

public final class ProtoData {
    public static final ProtoDataCompanion Companion = new ProtoDataCompanion();
    public final Backend backend;
    public final SlotInfo slotInfo;

    public ProtoData(int i, Backend backend, SlotInfo slotInfo) {
        // Bit 0 controls backend and bit 1 controls slotInfo. A mask of 2 keeps slotInfo and sets
        // backend to null even if one was passed.
        if ((i & 1) == 0) {
            this.backend = null;
        } else {
            this.backend = backend;
        }
        if ((i & 2) == 0) {
            this.slotInfo = null;
        } else {
            this.slotInfo = slotInfo;
        }
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProtoData)) {
            return false;
        }
        ProtoData protoData = (ProtoData) other;
        return Intrinsics.areEqual(this.backend, protoData.backend) && Intrinsics.areEqual(this.slotInfo, protoData.slotInfo);
    }

    public int hashCode() {
        Backend backend = this.backend;
        // Null parts hash to 0, so with both null the result is 0 * 31 + 0 = 0.
        int hashCode = (backend == null ? 0 : backend.hashCode()) * 31;
        SlotInfo slotInfo = this.slotInfo;
        return hashCode + (slotInfo != null ? slotInfo.hashCode() : 0);
    }

    public String toString() {
        return "ProtoData(backend=" + this.backend + ", slotInfo=" + this.slotInfo + ")";
    }
}
