/*
 * Holds the fourteen parameters of a task, with protocol, factor and scopes required and the other
 * eleven nullable, and gives them value semantics. Instances come from one of two constructors.
 * The mask constructor is called by BAuth2TaskParamsSerializer with one bit per element it read.
 * The direct constructor has no apiKey argument. equals, hashCode and toString each cover every
 * field in declaration order, so adding a field means updating all three, the descriptor and the
 * mask bits together.
 */
package terminal;

import hashing.HashCombiner;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;
import app.dispatch.StringHelper;

public final class BAuth2TaskParams {
    /**
     * Exposes BAuth2TaskParamsSerializer.INSTANCE through serializer().
     */
    public static final BAuth2TaskParamsCompanion Companion = new BAuth2TaskParamsCompanion();
    /**
     * Holds one serializer per element, indexed like the descriptor. Only index 4, scopes as a
     * list of strings, needs an entry here. The string elements are left null because the
     * serializer names StringSerializer for them directly.
     */
    public static final KSerializer[] $childSerializers = {null, null, null, null, new ArrayListSerializer(StringSerializer.INSTANCE), null, null, null, null, null, null, null, null, null};
    public final String protocol;
    public final String factor;
    public final String eventID;
    public final String ts;
    public final List<String> scopes;
    public final String app;
    public final String appAcr;
    public final String op;
    public final String opAcr;
    public final String redirectURL;
    public final String notificationURL;
    public final String apiKey;
    public final String sessionId;
    public final String nonce;

    /**
     * Deserialization path. Bit i of seen is set when element i was read: protocol 1, factor 2,
     * eventID 4, ts 8, scopes 16, and so on up to nonce 8192. An optional element whose bit is
     * clear is stored as null even if a value was passed for it.
     */
    public BAuth2TaskParams(int seen, String protocol, String factor, String eventID, String ts, List list, String app, String appAcr, String op, String opAcr, String redirectURL, String notificationURL, String apiKey, String sessionId, String nonce) {
        // protocol, factor and scopes are required
        if (19 != (seen & 19)) {
            // 19 is 1 + 2 + 16, the bits of protocol, factor and scopes. For example, seen = 3
            // (scopes absent) gives 3 & 19 = 3, which is not 19, so the exception names the
            // missing fields from the descriptor.
            PluginExceptionsKt.throwMissingFieldException(seen, 19, BAuth2TaskParamsSerializer.descriptor);
            // The throw ends this branch for Java's flow analysis, so the final fields need no
            // assignment on it.
            throw null;
        }
        this.protocol = protocol;
        this.factor = factor;
        if ((seen & 4) == 0) {
            this.eventID = null;
        } else {
            this.eventID = eventID;
        }
        if ((seen & 8) == 0) {
            this.ts = null;
        } else {
            this.ts = ts;
        }
        // Needs no bit test, because the required-field check above already guarantees bit 16 is
        // set.
        this.scopes = list;
        if ((seen & 32) == 0) {
            this.app = null;
        } else {
            this.app = app;
        }
        if ((seen & 64) == 0) {
            this.appAcr = null;
        } else {
            this.appAcr = appAcr;
        }
        if ((seen & 128) == 0) {
            this.op = null;
        } else {
            this.op = op;
        }
        if ((seen & 256) == 0) {
            this.opAcr = null;
        } else {
            this.opAcr = opAcr;
        }
        if ((seen & 512) == 0) {
            this.redirectURL = null;
        } else {
            this.redirectURL = redirectURL;
        }
        if ((seen & 1024) == 0) {
            this.notificationURL = null;
        } else {
            this.notificationURL = notificationURL;
        }
        if ((seen & 2048) == 0) {
            this.apiKey = null;
        } else {
            this.apiKey = apiKey;
        }
        if ((seen & 4096) == 0) {
            this.sessionId = null;
        } else {
            this.sessionId = sessionId;
        }
        if ((seen & 8192) == 0) {
            this.nonce = null;
        } else {
            this.nonce = nonce;
        }
    }

    /**
     * Rejects a null protocol, factor or scopes at entry. Objects built here always have a null
     * apiKey. Every other optional value is stored as passed, null included.
     */
    public BAuth2TaskParams(String protocol, String factor, String eventID, String ts, List<String> scopes, String app, String appAcr, String op, String opAcr, String redirectURL, String notificationURL, String sessionId, String nonce) {
        Intrinsics.checkNotNullParameter(protocol, "protocol");
        Intrinsics.checkNotNullParameter(factor, "factor");
        Intrinsics.checkNotNullParameter(scopes, "scopes");
        this.protocol = protocol;
        this.factor = factor;
        this.eventID = eventID;
        this.ts = ts;
        this.scopes = scopes;
        this.app = app;
        this.appAcr = appAcr;
        this.op = op;
        this.opAcr = opAcr;
        this.redirectURL = redirectURL;
        this.notificationURL = notificationURL;
        this.apiKey = null;
        this.sessionId = sessionId;
        this.nonce = nonce;
    }

    /**
     * Compares every field with areEqual, which treats two nulls as equal. scopes is compared
     * through List.equals, so element order counts.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BAuth2TaskParams)) {
            return false;
        }
        BAuth2TaskParams bAuth2TaskParams = (BAuth2TaskParams) other;
        return Intrinsics.areEqual(this.protocol, bAuth2TaskParams.protocol) && Intrinsics.areEqual(this.factor, bAuth2TaskParams.factor) && Intrinsics.areEqual(this.eventID, bAuth2TaskParams.eventID) && Intrinsics.areEqual(this.ts, bAuth2TaskParams.ts) && Intrinsics.areEqual(this.scopes, bAuth2TaskParams.scopes) && Intrinsics.areEqual(this.app, bAuth2TaskParams.app) && Intrinsics.areEqual(this.appAcr, bAuth2TaskParams.appAcr) && Intrinsics.areEqual(this.op, bAuth2TaskParams.op) && Intrinsics.areEqual(this.opAcr, bAuth2TaskParams.opAcr) && Intrinsics.areEqual(this.redirectURL, bAuth2TaskParams.redirectURL) && Intrinsics.areEqual(this.notificationURL, bAuth2TaskParams.notificationURL) && Intrinsics.areEqual(this.apiKey, bAuth2TaskParams.apiKey) && Intrinsics.areEqual(this.sessionId, bAuth2TaskParams.sessionId) && Intrinsics.areEqual(this.nonce, bAuth2TaskParams.nonce);
    }

    /**
     * Folds the fields in declaration order, multiplying the running value by 31 before each
     * addition. A null optional field contributes 0. protocol and scopes are dereferenced directly
     * because both are required.
     */
    public int hashCode() {
        int combined = HashCombiner.combine(this.factor, this.protocol.hashCode() * 31, 31);
        String eventID = this.eventID;
        int hash1 = (combined + (eventID == null ? 0 : eventID.hashCode())) * 31;
        String ts = this.ts;
        // Adds ts to hash1, multiplies by 31, then adds the hash of scopes and multiplies by 31
        // again, keeping declaration order.
        int hash2 = (this.scopes.hashCode() + ((hash1 + (ts == null ? 0 : ts.hashCode())) * 31)) * 31;
        String app = this.app;
        int hash3 = (hash2 + (app == null ? 0 : app.hashCode())) * 31;
        String appAcr = this.appAcr;
        int hash4 = (hash3 + (appAcr == null ? 0 : appAcr.hashCode())) * 31;
        String op = this.op;
        int hash5 = (hash4 + (op == null ? 0 : op.hashCode())) * 31;
        String opAcr = this.opAcr;
        int hash6 = (hash5 + (opAcr == null ? 0 : opAcr.hashCode())) * 31;
        String redirectURL = this.redirectURL;
        int hash7 = (hash6 + (redirectURL == null ? 0 : redirectURL.hashCode())) * 31;
        String notificationURL = this.notificationURL;
        int hash8 = (hash7 + (notificationURL == null ? 0 : notificationURL.hashCode())) * 31;
        String apiKey = this.apiKey;
        int hash9 = (hash8 + (apiKey == null ? 0 : apiKey.hashCode())) * 31;
        String sessionId = this.sessionId;
        int hash10 = (hash9 + (sessionId == null ? 0 : sessionId.hashCode())) * 31;
        String nonce = this.nonce;
        return hash10 + (nonce != null ? nonce.hashCode() : 0);
    }

    /**
     * Prints every field as name=value in declaration order; a null field prints as null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("BAuth2TaskParams(protocol=");
        sb.append(this.protocol);
        sb.append(", factor=");
        sb.append(this.factor);
        sb.append(", eventID=");
        sb.append(this.eventID);
        sb.append(", ts=");
        sb.append(this.ts);
        sb.append(", scopes=");
        sb.append(this.scopes);
        sb.append(", app=");
        sb.append(this.app);
        sb.append(", appAcr=");
        sb.append(this.appAcr);
        sb.append(", op=");
        sb.append(this.op);
        sb.append(", opAcr=");
        sb.append(this.opAcr);
        sb.append(", redirectURL=");
        sb.append(this.redirectURL);
        sb.append(", notificationURL=");
        sb.append(this.notificationURL);
        sb.append(", apiKey=");
        sb.append(this.apiKey);
        sb.append(", sessionId=");
        sb.append(this.sessionId);
        sb.append(", nonce=");
        return StringHelper.appendAndBuild(sb, this.nonce, ")");
    }
}
