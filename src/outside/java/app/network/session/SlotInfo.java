/*
 * Holds two optional strings, introspector and cardId. Each is kept only when its bit is set in
 * the constructor mask. Equality and hashing use both strings, and toString labels cardId as
 * cardID, the same spelling as its serial element name.
 */
package app.network.session;

import checks.Intrinsics;

import app.dispatch.StringHelper;

public final class SlotInfo {
    public static final SlotInfoCompanion Companion = new SlotInfoCompanion();
    public final String cardId;
    public final String introspector;

    public SlotInfo(int i, String str, String str2) {
        // Bit 0 controls the first string, introspector, and bit 1 controls the second, cardId. A
        // mask of 1 keeps introspector and leaves cardId null.
        if ((i & 1) == 0) {
            this.introspector = null;
        } else {
            this.introspector = str;
        }
        if ((i & 2) == 0) {
            this.cardId = null;
        } else {
            this.cardId = str2;
        }
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SlotInfo)) {
            return false;
        }
        SlotInfo slotInfo = (SlotInfo) other;
        return Intrinsics.areEqual(this.introspector, slotInfo.introspector) && Intrinsics.areEqual(this.cardId, slotInfo.cardId);
    }

    public int hashCode() {
        String str = this.introspector;
        // The result is 31 * hash(introspector) + hash(cardId), counting 0 for each null.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.cardId;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    public String toString() {
        return StringHelper.appendTo(new StringBuilder("SlotInfo(introspector=").append(this.introspector).append(", cardID="), this.cardId, ")");
    }
}
