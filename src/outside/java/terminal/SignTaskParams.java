/*
 * Immutable set of fourteen sign-task parameters: six required values (factor, protocol, scopes,
 * app, op, sign) and eight optional strings. The only constructor takes a bit mask of the elements
 * SignTaskParamsSerializer decoded. It rejects the input if any required bit is missing and nulls
 * each optional field whose bit is clear. equals, hashCode and toString cover all fourteen fields.
 * $childSerializers is shared with the serializer, which reads slot 2 of it for scopes.
 */
package terminal;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;
import app.shared.Helpers;
import app.dispatch.StringHelper;
import app.util.HashCombiner;

public final class SignTaskParams {
    public final String app;
    public final String appAcr;
    public final List scopes;
    public final String op;
    public final String opAcr;
    public final String sessionId;
    public final String notificationURL;
    public final String nonce;
    public final Sign sign;
    public final String redirectURL;
    public final String eventID;
    public final String factor;
    public final String protocol;
    public final String ts;
    public static final SignTaskParamsCompanion Companion;
    public final static KSerializer[] $childSerializers;

    static {
        Companion = new SignTaskParamsCompanion();
        // There is one slot per element index, 0 to 13. Only slot 2, the list-of-strings
        // serializer for scopes, is filled; the other elements use serializers that
        // SignTaskParamsSerializer names directly.
        $childSerializers = new KSerializer[]{null, null, new ArrayListSerializer(StringSerializer.INSTANCE), null, null, null, null, null, null, null, null, null, null, null};
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof SignTaskParams)) {
            return false;
        }

        SignTaskParams params = (SignTaskParams) other;
        // Fields are compared in serial element order, not declaration order; nulls on both sides
        // count as equal.
        if(!Intrinsics.areEqual(this.factor, params.factor)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.protocol, params.protocol)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.scopes, params.scopes)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.eventID, params.eventID)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.app, params.app)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.appAcr, params.appAcr)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.op, params.op)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.opAcr, params.opAcr)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.sign, params.sign)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.redirectURL, params.redirectURL)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.ts, params.ts)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.notificationURL, params.notificationURL)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.sessionId, params.sessionId)) {
            return false;
        }

        return Intrinsics.areEqual(this.nonce, params.nonce);

    }

    @Override
    public final int hashCode() {
        // factor, scopes and sign are hashed directly, while protocol, app and op go through
        // HashCombiner.combine with the running value. Each optional field adds 0 when null, and
        // each step multiplies by 31. The two locals swap roles as accumulators, so reordering
        // lines changes the result.
        int productOfFactor = this.factor.hashCode() * 31;
        int productOfProtocol = HashCombiner.combine(this.protocol, productOfFactor, 31);
        productOfFactor = (productOfProtocol + this.scopes.hashCode()) * 31;
        int hashValue = this.eventID == null ? 0 : this.eventID.hashCode();
        productOfFactor = HashCombiner.combine(this.app, (productOfFactor + hashValue) * 31, 31);
        hashValue = this.appAcr == null ? 0 : this.appAcr.hashCode();
        productOfFactor = (productOfFactor + hashValue) * 31;
        productOfProtocol = HashCombiner.combine(this.op, productOfFactor, 31);
        hashValue = this.opAcr == null ? 0 : this.opAcr.hashCode();
        productOfFactor = (productOfProtocol + hashValue) * 31;
        productOfProtocol = (productOfFactor + this.sign.hashCode()) * 31;
        hashValue = this.redirectURL == null ? 0 : this.redirectURL.hashCode();
        productOfFactor = (productOfProtocol + hashValue) * 31;
        hashValue = (productOfFactor + (this.ts == null ? 0 : this.ts.hashCode())) * 31;
        productOfFactor = this.notificationURL == null ? 0 : this.notificationURL.hashCode();

        hashValue = (hashValue + productOfFactor) * 31;
        productOfFactor = this.sessionId == null ? 0 : this.sessionId.hashCode();

        hashValue = (hashValue + productOfFactor) * 31;
        productOfFactor = this.nonce == null ? 0 : this.nonce.hashCode();
        return hashValue + productOfFactor;
    }

    @Override
    public final String toString() {
        // Fields are printed in element order. The nonce and the closing parenthesis are appended
        // through StringHelper.finish.
        StringBuilder resultStr = new StringBuilder().append("SignTaskParams(factor=").append(this.factor).append(", protocol=").append(this.protocol).append(", scopes=").append(this.scopes).append(", eventID=").append(this.eventID).append(", app=").append(this.app).append(", appAcr=").append(this.appAcr).append(", op=").append(this.op).append(", opAcr=").append(this.opAcr).append(", sign=").append(this.sign).append(", redirectURL=").append(this.redirectURL).append(", ts=").append(this.ts).append(", notificationURL=").append(this.notificationURL).append(", sessionId=").append(this.sessionId).append(", nonce=");
        return StringHelper.finish(resultStr, this.nonce, ")");
    }

    public SignTaskParams(int i, String factor, String protocol, List scopes, String eventId, String app, String appAcr, String op, String opAcr, Sign sign, String redirectURL, String ts, String notificationURL, String sessionId, String nonce) {
        super();
        // 343 is 1+2+4+16+64+256, the bits of the required elements factor, protocol, scopes, app,
        // op and sign (indices 0, 1, 2, 4, 6, 8). For example, a decode that saw those six plus
        // nonce gives 8535; since 8535 & 343 is 343, it passes.
        if((i & 343) != 343) {
            Helpers.throwMissingFields(i, 343, SignTaskParamsSerializer.descriptor);
            // not reached: throwMissingFields always throws
            throw null;
        }

        // Required fields are stored without their own null check; the mask test above ensures
        // each one was present in the input.
        this.factor = factor;
        this.protocol = protocol;
        this.scopes = scopes;
        // Each optional field keeps its argument only when its bit is set: eventID 0x8, appAcr
        // 0x20, opAcr 0x80, redirectURL 0x200, ts 0x400, notificationURL 0x800, sessionId 0x1000
        // and nonce 0x2000. In the 8535 example only nonce is kept.
        if((i & 8) == 0) {
            this.eventID = null;
        }
        else {
            this.eventID = eventId;
        }

        this.app = app;
        if((i & 0x20) == 0) {
            this.appAcr = null;
        }
        else {
            this.appAcr = appAcr;
        }

        this.op = op;
        if((i & 0x80) == 0) {
            this.opAcr = null;
        }
        else {
            this.opAcr = opAcr;
        }

        this.sign = sign;
        if((i & 0x200) == 0) {
            this.redirectURL = null;
        }
        else {
            this.redirectURL = redirectURL;
        }

        if((i & 0x400) == 0) {
            this.ts = null;
        }
        else {
            this.ts = ts;
        }

        if((i & 0x800) == 0) {
            this.notificationURL = null;
        }
        else {
            this.notificationURL = notificationURL;
        }

        if((i & 0x1000) == 0) {
            this.sessionId = null;
        }
        else {
            this.sessionId = sessionId;
        }

        if((i & 0x2000) == 0) {
            this.nonce = null;
        }
        else {
            this.nonce = nonce;
        }
    }
}
