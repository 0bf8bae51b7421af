/*
 * Immutable value holding a frontend session id, a frontend URL and a certificate chain list.
 * DetachedSessionSerializer builds it through the seenMask constructor, and equals compares the
 * three fields one by one.
 */
package terminal;

import java.util.List;

public final class DetachedSession {
    public static final DetachedSessionCompanion Companion;
    public static final C8.b_2[] childSerializers;
    public final List certChain;
    public final String frontendSessionId;
    public final String frontendUrl;

    static {
        Companion = new DetachedSessionCompanion();
        // Only cert_chain (index 2) has an entry here; the serializer reads entry 2 both when
        // writing and when reading, so both directions agree on the list's element form.
        childSerializers = new C8.b_2[]{null, null, new F8.c_2(F8.Z_2.a)};
    }

    public DetachedSession(int seenMask, String frontendSessionId, String frontendUrl, List certChain) {
        // All three fields are required, since 7 covers bits 1, 2 and 4; a mask of 3 (no
        // cert_chain) gives 3 & 7 = 3, so construction fails.
        if(7 != (seenMask & 7)) {
            g6.b_2.r0(seenMask, 7, DetachedSessionSerializer.descriptor);
            throw null;
        }
        this.frontendSessionId = frontendSessionId;
        this.frontendUrl = frontendUrl;
        this.certChain = certChain;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof DetachedSession)) {
            return false;
        }
        if(!X5.k_2.d(this.frontendSessionId, ((DetachedSession)other).frontendSessionId)) {
            return false;
        }
        if(!X5.k_2.d(this.frontendUrl, ((DetachedSession)other).frontendUrl)) {
            return false;
        }
        return X5.k_2.d(this.certChain, ((DetachedSession)other).certChain);
    }

    @Override
    public final int hashCode() {
        return this.certChain.hashCode() + C1.a_2.m(this.frontendUrl, this.frontendSessionId.hashCode() * 0x1F, 0x1F);
    }

    @Override
    public final String toString() {
        return "DetachedSession(frontend_session_id=" + this.frontendSessionId + ", frontend_url=" + this.frontendUrl + ", cert_chain=" + this.certChain + ")";
    }
}
