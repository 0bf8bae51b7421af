package by.peltelin.avid.android.avidreader.terminal.onetimecode;

import kotlin.jvm.internal.Intrinsics;

@kotlinx.serialization.Serializable(with = BackendSerializer.class)
public final class Backend {
    public static final BackendCompanion Companion = new BackendCompanion();
    public final String address;

    /**
     * Bit 0 of i keeps str. When it is clear, address is null even if str is not.
     */
    public Backend(int i, String str) {
        if ((i & 1) == 0) {
            this.address = null;
        } else {
            this.address = str;
        }
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Backend)) {
            return false;
        }
        return Intrinsics.areEqual(this.address, ((Backend) other).address);
    }

    /**
     * A null address hashes to 0, which matches equals treating two null addresses as equal.
     */
    public int hashCode() {
        String str = this.address;
        if (str == null) {
            return 0;
        }
        return str.hashCode();
    }

    public String toString() {
        return new StringBuilder("Backend(address=").append(this.address).append(")").toString();
    }
}
