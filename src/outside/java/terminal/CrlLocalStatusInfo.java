/*
 * Immutable value reporting the local state of one revocation list: its name, a status, loaded and
 * total byte counts, the last update time and an error text. Every field except name may be null.
 * equals and hashCode cover the same six fields. toString builds its text in a StringBuilder that
 * StringHelper.finish completes.
 */
package terminal;

import kotlin.jvm.internal.Intrinsics;
import app.dispatch.StringHelper;

public final class CrlLocalStatusInfo {
    public final CertStatus cStatus;
    /**
     * Boxed, so null is a possible value. equals compares with Intrinsics.areEqual, under which
     * two nulls match.
     */
    public final Long loadedBytes;
    public final String name;
    public final String error;
    public final String lastUpdateTime;
    public final Long totalBytes;

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof CrlLocalStatusInfo)) {
            return false;
        }

        CrlLocalStatusInfo info = (CrlLocalStatusInfo) other;
        if(!Intrinsics.areEqual(this.name, info.name)) {
            return false;
        }

        // The status is compared by reference.
        if(this.cStatus != info.cStatus) {
            return false;
        }

        if(!Intrinsics.areEqual(this.loadedBytes, info.loadedBytes)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.totalBytes, info.totalBytes)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.lastUpdateTime, info.lastUpdateTime)) {
            return false;
        }

        return Intrinsics.areEqual(this.error, info.error);
    }

    @Override
    public final int hashCode() {
        CertStatus cStatusCS = this.cStatus;
        // Fields are folded in the order name, cStatus, loadedBytes, totalBytes, lastUpdateTime,
        // error, and each null adds 0. The two locals are reused between steps, so the order of
        // the assignments matters.
        int retVal = this.name.hashCode() * 31;

        int retVal2 = (retVal + (cStatusCS == null ? 0 : cStatusCS.hashCode())) * 31;
        Long loadedBytesLong = this.loadedBytes;

        retVal2 = (retVal2 + (loadedBytesLong == null ? 0 : loadedBytesLong.hashCode())) * 31;
        // The same local now holds totalBytes; loadedBytes was already added on the line above.
        loadedBytesLong = this.totalBytes;

        retVal = (retVal2 + (loadedBytesLong == null ? 0 : loadedBytesLong.hashCode())) * 31;
        retVal2 = this.lastUpdateTime == null ? 0 : this.lastUpdateTime.hashCode();

        retVal = (retVal + retVal2) * 31;
        retVal2 = this.error == null ? 0 : this.error.hashCode();

        return retVal + retVal2;
    }

    @Override
    public final String toString() {
        StringBuilder retVal = new StringBuilder().append("CrlLocalStatusInfo(name=").append(this.name).append(", cStatus=").append(this.cStatus).append(", loadedBytes=").append(this.loadedBytes).append(", totalBytes=").append(this.totalBytes).append(", lastUpdateTime=").append(this.lastUpdateTime).append(", error=");
        // The builder, the error value and the closing parenthesis are handed to
        // StringHelper.finish, whose result is returned.
        return StringHelper.finish(retVal, this.error, ")");
    }

    public CrlLocalStatusInfo(String name, CertStatus cStatus, Long loadedBytes, Long totalBytes, String lastUpdateTime, String error) {
        super();
        // Only name must be non-null; every other field accepts null.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.cStatus = cStatus;
        this.loadedBytes = loadedBytes;
        this.totalBytes = totalBytes;
        this.lastUpdateTime = lastUpdateTime;
        this.error = error;
    }
}
