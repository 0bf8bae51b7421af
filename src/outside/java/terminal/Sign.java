/*
 * Serializable request carrying an optional certificate string and a required list of SignReq
 * entries. The serializer builds it through the bit-mask constructor, while the two-argument
 * constructor takes the list directly. childSerializers pairs the list slot with a SignReq list
 * serializer and leaves the certificate slot null.
 */
package terminal;

import lang.Intrinsics;
import serialization.Serializer;
import serializers.ListSerializer;
import app.shared.Helpers;
import java.util.ArrayList;
import java.util.List;

public final class Sign {
    public static final SignCompanion Companion = new SignCompanion();
    public final String cert;
    public final List<SignReq> reqs;

    public static final Serializer[] childSerializers = {new ListSerializer(SignReqSerializer.INSTANCE), null};

    // Used by the generated serializer: bit 0 marks reqs (required), bit 1 marks cert.
    public Sign(int i, List reqs, String cert) {
        if ((i & 1) == 1) {
            this.reqs = reqs;
            // When bit 1 is clear, no cert was decoded, so the field is set to null whatever the
            // caller passed.
            if ((i & 2) == 0) {
                this.cert = null;
            } else {
                this.cert = cert;
            }
        } else {
            Helpers.throwMissingFields(i, 1, SignSerializer.descriptor);
            throw null;
        }
    }

    public Sign(String cert, ArrayList reqs) {
        this.reqs = reqs;
        this.cert = cert;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Sign)) {
            return false;
        }
        Sign sign = (Sign) obj;
        if (!Intrinsics.areEqual(this.reqs, sign.reqs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cert, sign.cert)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // hashCode is called on reqs directly, so reqs must be non-null here; a null cert adds 0.
        int hashCode = this.reqs.hashCode() * 31;
        String cert = this.cert;
        return hashCode + (cert == null ? 0 : cert.hashCode());
    }

    @Override
    public String toString() {
        return "Sign(reqs=" + this.reqs + ", cert=" + this.cert + ')';
    }
}
