/*
 * Immutable value describing a certificate revocation list. It holds a required name, the next and
 * this update times (each as both a string and a long) and an optional issuer. equals compares all
 * six fields, and hashCode folds the same six in a matching order, so equal objects hash alike.
 * toString prints every field.
 */
package terminal;

import kotlin.jvm.internal.Intrinsics;
import app.util.HashCombiner;

public final class CrlInfo {
    public final CertInfoReqs issuer;
    public final String name;
    public final String nextUpdateDateString;
    public final long nextUpdateDateLong;
    public final String thisUpdateDateString;
    public final long thisUpdateDateLong;

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof CrlInfo)) {
            return false;
        }

        CrlInfo crlInfo = (CrlInfo) other;
        if(!Intrinsics.areEqual(this.name, crlInfo.name)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.nextUpdateDateString, crlInfo.nextUpdateDateString)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.thisUpdateDateString, crlInfo.thisUpdateDateString)) {
            return false;
        }

        if(this.nextUpdateDateLong != crlInfo.nextUpdateDateLong) {
            return false;
        }

        if(this.thisUpdateDateLong != crlInfo.thisUpdateDateLong) {
            return false;
        }

        return Intrinsics.areEqual(this.issuer, crlInfo.issuer);
    }

    @Override
    public final int hashCode() {
        // name is hashed directly because the constructor rejects null. The two date strings go
        // through HashCombiner.combine with the running hash and 31.
        int hash = this.name.hashCode() * 31;
        hash = HashCombiner.combine(this.nextUpdateDateString, hash, 31);
        hash = HashCombiner.combine(this.thisUpdateDateString, hash, 31);
        // Each long is folded to int as v ^ (v >>> 32), the Long.hashCode rule. For example,
        // 0x100000002 gives 0x100000002 ^ 1, whose low 32 bits are 3. A null issuer adds 0.
        return ((hash + (int)(this.nextUpdateDateLong ^ this.nextUpdateDateLong >>> 32)) * 31 + (int)(this.thisUpdateDateLong ^ this.thisUpdateDateLong >>> 32)) * 31 + (this.issuer == null ? 0 : this.issuer.hashCode());
    }

    @Override
    public final String toString() {
        return "CrlInfo(name=" + this.name + ", nextUpdateDateString=" + this.nextUpdateDateString + ", thisUpdateDateString=" + this.thisUpdateDateString + ", nextUpdateDateLong=" + this.nextUpdateDateLong + ", thisUpdateDateLong=" + this.thisUpdateDateLong + ", issuer=" + this.issuer + ")";
    }

    public CrlInfo(String name, String nextUpdateDateString, String thisUpdateDateString, long nextUpdateDateLong, long thisUpdateDateLong, CertInfoReqs issuer) {
        super();
        // Only name is checked for null; the date strings and issuer may be null.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.nextUpdateDateString = nextUpdateDateString;
        this.thisUpdateDateString = thisUpdateDateString;
        this.nextUpdateDateLong = nextUpdateDateLong;
        this.thisUpdateDateLong = thisUpdateDateLong;
        this.issuer = issuer;
    }
}
