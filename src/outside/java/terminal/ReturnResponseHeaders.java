/*
 * Holds six optional response header values as strings, each null unless its presence bit is set.
 * The constructor takes a bit mask that selects which arguments to keep. equals, hashCode and
 * toString all cover the same six fields.
 */
package terminal;

import app.dispatch.StringHelper;

public final class ReturnResponseHeaders {
    /**
     * The shared companion whose serializer method returns
     * ReturnResponseHeadersSerializer.INSTANCE.
     */
    public static final ReturnResponseHeadersCompanion Companion = new ReturnResponseHeadersCompanion();
    public final String contentLength;
    public final String date;
    public final String location;
    public final String server;
    public final String xRequestId;
    public final String cacheControl;

    /**
     * Bit 1 gates contentLength, 2 date, 4 location, 8 server, 16 xRequestId and 32 cacheControl.
     * A clear bit stores null even when the argument is non-null. For example, i = 5 keeps only
     * contentLength and location.
     */
    public ReturnResponseHeaders(int i, String str, String str2, String str3, String str4, String str5, String str6) {
        if ((i & 1) == 0) {
            this.contentLength = null;
        } else {
            this.contentLength = str;
        }
        if ((i & 2) == 0) {
            this.date = null;
        } else {
            this.date = str2;
        }
        if ((i & 4) == 0) {
            this.location = null;
        } else {
            this.location = str3;
        }
        if ((i & 8) == 0) {
            this.server = null;
        } else {
            this.server = str4;
        }
        if ((i & 16) == 0) {
            this.xRequestId = null;
        } else {
            this.xRequestId = str5;
        }
        if ((i & 32) == 0) {
            this.cacheControl = null;
        } else {
            this.cacheControl = str6;
        }
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReturnResponseHeaders)) {
            return false;
        }
        ReturnResponseHeaders returnResponseHeaders = (ReturnResponseHeaders) o;
        // Each field is compared with null-aware equality, so two absent headers count as equal.
        if (!X5.k_2.d(this.contentLength, returnResponseHeaders.contentLength) || !X5.k_2.d(this.date, returnResponseHeaders.date) || !X5.k_2.d(this.location, returnResponseHeaders.location) || !X5.k_2.d(this.server, returnResponseHeaders.server) || !X5.k_2.d(this.xRequestId, returnResponseHeaders.xRequestId) || !X5.k_2.d(this.cacheControl, returnResponseHeaders.cacheControl)) {
            return false;
        }
        return true;
    }

    /**
     * A null field hashes as 0, and each step multiplies by 31 before adding the next field, in
     * the same order equals uses.
     */
    public final int hashCode() {
        String str = this.contentLength;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.date;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.location;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.server;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.xRequestId;
        int hashCode5 = (hashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.cacheControl;
        return hashCode5 + (str6 != null ? str6.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ReturnResponseHeaders(contentLength=");
        sb.append(this.contentLength);
        sb.append(", date=");
        sb.append(this.date);
        sb.append(", location=");
        sb.append(this.location);
        sb.append(", server=");
        sb.append(this.server);
        sb.append(", xRequestId=");
        sb.append(this.xRequestId);
        sb.append(", cacheControl=");
        return StringHelper.finishString(sb, this.cacheControl, ")");
    }
}
