/*
 * Serializable value object holding an optional address string, encoded and decoded by
 * BackendSerializer. equals, hashCode and toString look only at address, so two instances with
 * equal addresses, or with both null, are equal.
 */
package by.peltelin.avid.android.avidreader.terminal.onetimecode;

import kotlin.jvm.internal.Intrinsics;

@kotlinx.serialization.Serializable(with = BackendSerializer.class)
public final class Backend {
    public static final BackendCompanion Companion = new BackendCompanion();
    public final String address;

    /**
     * Bit 0 of seen keeps address. When it is clear, this.address is null even if address is not.
     */
    public Backend(int seen, String address) {
        if ((seen & 1) == 0) {
            this.address = null;
        } else {
            this.address = address;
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

    public int hashCode() {
        String address = this.address;
        // A null address hashes to 0. This keeps hashCode consistent with equals, which treats two
        // null addresses as equal.
        if (address == null) {
            return 0;
        }
        return address.hashCode();
    }

    public String toString() {
        // A null address prints as Backend(address=null).
        return new StringBuilder("Backend(address=").append(this.address).append(")").toString();
    }
}
