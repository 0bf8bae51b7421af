/*
 * Immutable value holding one CRL's download state: name, URL, whether loading is active, last
 * update time, last error and progress record. copy$default produces modified copies for
 * CrlManager's state updates. equals and hashCode cover all six fields, so records with the same
 * contents compare equal.
 */
package terminal;

import by.peltelin.avid.android.avidreader.app.BaseCtxUtils$DownloadException;

import hashing.HashCombiner;

public final class CrlStatus {
    public final String name;
    public final String url;
    public final boolean isLoadingProcessActive;
    public final Long lastUpdateTimeMillis;
    public final Exception lastUpdateError;
    public final CrlLoadingStatus crlLoadingStatus;

    public CrlStatus(String name, String url, boolean isLoadingProcessActive, Long lastUpdateTimeMillis, Exception lastUpdateError, CrlLoadingStatus crlLoadingStatus) {
        X5.k_2.t(name, "name");
        X5.k_2.t(url, "url");
        X5.k_2.t(crlLoadingStatus, "crlLoadingStatus");
        this.name = name;
        this.url = url;
        this.isLoadingProcessActive = isLoadingProcessActive;
        this.lastUpdateTimeMillis = lastUpdateTimeMillis;
        this.lastUpdateError = lastUpdateError;
        this.crlLoadingStatus = crlLoadingStatus;
    }

    /**
     * Set bits in i mean the matching argument is ignored and the current value kept: 4 for
     * isLoadingProcessActive, 8 for the time, 16 for the error, 32 for progress. name and url are
     * always copied unchanged. For example, i = 4|16|32 = 52 with l = 1000 changes only the time,
     * to 1000.
     */
    public static CrlStatus copy$default(CrlStatus crlStatus, boolean z, Long l, BaseCtxUtils$DownloadException baseCtxUtils$DownloadException, CrlLoadingStatus crlLoadingStatus, int i) {
        String str = crlStatus.name;
        String str2 = crlStatus.url;
        if ((i & 4) != 0) {
            z = crlStatus.isLoadingProcessActive;
        }
        boolean z2 = z;
        if ((i & 8) != 0) {
            l = crlStatus.lastUpdateTimeMillis;
        }
        Long l2 = l;
        // Through this method the error can only be replaced by a DownloadException or by null.
        Exception exc = (i & 16) != 0 ? crlStatus.lastUpdateError : baseCtxUtils$DownloadException;
        if ((i & 32) != 0) {
            crlLoadingStatus = crlStatus.crlLoadingStatus;
        }
        CrlLoadingStatus crlLoadingStatus2 = crlLoadingStatus;
        crlStatus.getClass();
        X5.k_2.t(str, "name");
        X5.k_2.t(str2, "url");
        X5.k_2.t(crlLoadingStatus2, "crlLoadingStatus");
        return new CrlStatus(str, str2, z2, l2, exc, crlLoadingStatus2);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CrlStatus)) {
            return false;
        }
        CrlStatus crlStatus = (CrlStatus) other;
        return X5.k_2.d(this.name, crlStatus.name) && X5.k_2.d(this.url, crlStatus.url) && this.isLoadingProcessActive == crlStatus.isLoadingProcessActive && X5.k_2.d(this.lastUpdateTimeMillis, crlStatus.lastUpdateTimeMillis) && X5.k_2.d(this.lastUpdateError, crlStatus.lastUpdateError) && X5.k_2.d(this.crlLoadingStatus, crlStatus.crlLoadingStatus);
    }

    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31. A null time or error
        // contributes 0, and the field set matches equals.
        int m = HashCombiner.combine(this.url, this.name.hashCode() * 31, 31);
        int i = this.isLoadingProcessActive ? 1 : 0;
        int i2 = (m + (i != 0 ? 1 : i)) * 31;
        Long l = this.lastUpdateTimeMillis;
        int hashCode = (i2 + (l == null ? 0 : l.hashCode())) * 31;
        Exception exc = this.lastUpdateError;
        return this.crlLoadingStatus.hashCode() + ((hashCode + (exc != null ? exc.hashCode() : 0)) * 31);
    }

    public final String toString() {
        return "CRLStatus(name=" + this.name + ", url=" + this.url + ", isLoadingProcessActive=" + this.isLoadingProcessActive + ", lastUpdateTimeMillis=" + this.lastUpdateTimeMillis + ", lastUpdateError=" + this.lastUpdateError + ", crlLoadingStatus=" + this.crlLoadingStatus + ")";
    }
}
