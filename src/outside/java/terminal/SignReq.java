/*
 * One signing entry with five optional strings: descr, hash, tbsHash, sign and dataUrl. The
 * serializer rebuilds it through the bit-mask constructor, and the four-argument constructor
 * builds one without a data URL. Equality, hashing and text output treat a null field as an
 * ordinary value, so partially filled entries compare and print consistently.
 */
package terminal;

import app.dispatch.StringHelper;
import lang.Intrinsics;

public final class SignReq {
    public static final SignReqCompanion Companion = new SignReqCompanion();
    public final String descr;
    public final String dataUrl;
    public final String hash;
    public final String tbsHash;
    public final String sign;

    // Used by the generated serializer: bits 0..4 mark which optional fields were present.
    public SignReq(int i, String descr, String hash, String tbsHash, String sign, String dataUrl) {
        // Each field takes its argument only when its bit is set, so a field absent from the input
        // stays null even if a non-null value was passed. For example, i = 10 (bits 1 and 3) keeps
        // only hash and sign.
        if ((i & 1) == 0) {
            this.descr = null;
        } else {
            this.descr = descr;
        }
        if ((i & 2) == 0) {
            this.hash = null;
        } else {
            this.hash = hash;
        }
        if ((i & 4) == 0) {
            this.tbsHash = null;
        } else {
            this.tbsHash = tbsHash;
        }
        if ((i & 8) == 0) {
            this.sign = null;
        } else {
            this.sign = sign;
        }
        if ((i & 16) == 0) {
            this.dataUrl = null;
        } else {
            this.dataUrl = dataUrl;
        }
    }

    /**
     * On this path dataUrl is always null.
     */
    public SignReq(String descr, String hash, String tbsHash, String sign) {
        this.descr = descr;
        this.hash = hash;
        this.tbsHash = tbsHash;
        this.sign = sign;
        this.dataUrl = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignReq)) {
            return false;
        }
        SignReq signReq = (SignReq) obj;
        if (!Intrinsics.areEqual(this.descr, signReq.descr)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hash, signReq.hash)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tbsHash, signReq.tbsHash)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sign, signReq.sign)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dataUrl, signReq.dataUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String descr = this.descr;
        int hashCode = descr == null ? 0 : descr.hashCode();
        String hash = this.hash;
        int hashCode2 = hash == null ? 0 : hash.hashCode();
        String tbsHash = this.tbsHash;
        int hashCode3 = tbsHash == null ? 0 : tbsHash.hashCode();
        String sign = this.sign;
        int hashCode4 = sign == null ? 0 : sign.hashCode();
        String dataUrl = this.dataUrl;
        // Uses the same chain with multiplier 31 in the order descr, hash, tbsHash, sign, dataUrl,
        // with nulls counting as 0. A lone descr gives descr.hashCode() * 31^4.
        return (((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4) * 31) + (dataUrl != null ? dataUrl.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("SignReq(descr=");
        b.append(this.descr);
        b.append(", hash=");
        b.append(this.hash);
        // The labels use the serialized names tbs_hash and data_url rather than the field names.
        b.append(", tbs_hash=");
        b.append(this.tbsHash);
        b.append(", sign=");
        b.append(this.sign);
        b.append(", data_url=");
        return StringHelper.appendAndBuild(b, this.dataUrl, ")");
    }
}
