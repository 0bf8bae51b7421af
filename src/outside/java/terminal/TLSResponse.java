/*
 * Immutable value holding a status code plus an optional headers map and body text.
 * TLSResponseSerializer builds it through the seenMask constructor, and equals, hashCode and
 * toString all use the three fields.
 */
package terminal;

import java.util.Map;

public final class TLSResponse {
    public static final TLSResponseCompanion Companion;
    public static final C8.b_2[] childSerializers;
    public final String body;
    public final Map headers;
    public final int statusCode;

    static {
        Companion = new TLSResponseCompanion();
        // Only headers (index 1) has an entry here, built around F8.Z_2.a; TLSResponseSerializer
        // reuses it for both writing and reading.
        childSerializers = new C8.b_2[]{null, new F8.D_2(F8.Z_2.a), null};
    }

    public TLSResponse(int seenMask, int statusCode, Map headers, String body) {
        // Only statusCode (bit 1) is required; a missing headers (bit 2) or body (bit 4) becomes
        // null, so a mask of 5 keeps body and drops headers.
        if(1 != (seenMask & 1)) {
            g6.b_2.r0(seenMask, 1, TLSResponseSerializer.descriptor);
            throw null;
        }
        this.statusCode = statusCode;
        if(0 == (seenMask & 2)) {
            this.headers = null;
        }
        else {
            this.headers = headers;
        }
        if(0 == (seenMask & 4)) {
            this.body = null;
            return;
        }
        this.body = body;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof TLSResponse)) {
            return false;
        }
        if(this.statusCode != ((TLSResponse)other).statusCode) {
            return false;
        }
        if(!X5.k_2.d(this.headers, ((TLSResponse)other).headers)) {
            return false;
        }
        return X5.k_2.d(this.body, ((TLSResponse)other).body);
    }

    @Override
    public final int hashCode() {
        int statusCode = this.statusCode;
        Map headers = this.headers;
        int bodyHash = 0;
        // Nulls hash as 0; for status 200 with no headers and no body, the result is (0 + 6200) *
        // 31 + 0 = 192200.
        int result = (headers == null ? 0 : headers.hashCode()) + statusCode * 0x1F;
        String body = this.body;
        if(body != null) {
            bodyHash = body.hashCode();
        }
        return result * 0x1F + bodyHash;
    }

    @Override
    public final String toString() {
        return a.i_2.r(new StringBuilder("TLSResponse(statusCode=").append(this.statusCode).append(", headers=").append(this.headers)
                .append(", body="), this.body, ")");
    }
}
