/*
 * Parcelable value for a data message: five strings and a long request id. Every string is checked
 * non-null by the primary constructor, and equals, hashCode, toString and writeToParcel all visit
 * the six fields in the same order. The mask constructor always sets dataContainer to the empty
 * string, keeps requestId unless bit 0x10 is set (then 0) and keeps requestType unless bit 0x20 is
 * set (then the empty string). For example, mask 0x30 yields requestId 0 and an empty requestType
 * whatever was passed.
 */
package push;

import hashing.HashCombiner;

import checks.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import app.dispatch.StringHelper;

import parcel.ParcelCreator;

public final class DataMessage implements Parcelable {
    // fields
    public static final Parcelable.Creator<DataMessage> CREATOR = new ParcelCreator(21);
    public final String messageId;
    public final String title;
    public final String certId;
    public final String dataContainer;
    public final long requestId;
    public final String requestType;

    // constructors
    public DataMessage(final String messageId, final String title, final String certId, final long requestId, final String requestType, final int mask) {
        // masked arguments fall back to their defaults
        this(messageId, title, certId, "", (mask & 0x10) == 0 ? requestId : 0L, (mask & 0x20) == 0 ? requestType : "");
    }

    /**
     * Primary constructor. A null string argument makes one of the checks below throw before any
     * field is assigned.
     */
    public DataMessage(final String messageId, final String title, final String certId, final String dataContainer, final long requestId, final String requestType) {
        // check not null
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(certId, "certId");
        Intrinsics.checkNotNullParameter(dataContainer, "dataContainer");
        Intrinsics.checkNotNullParameter(requestType, "requestType");

        // assign fields
        this.messageId = messageId;
        this.title = title;
        this.certId = certId;
        this.dataContainer = dataContainer;
        this.requestId = requestId;
        this.requestType = requestType;
    }

    // methods
    @Override
    public final int describeContents() {
        // done (parcelable)
        return 0;
    }

    @Override
    public final boolean equals(final Object o) {
        // ref
        if (this == o) return true;

        // instance
        if (!(o instanceof DataMessage)) return false;

        // assign locals
        final DataMessage message = (DataMessage) o;
        final String id = message.messageId;

        // equals
        if (!Intrinsics.areEqual(messageId, id)) return false;
        if (!Intrinsics.areEqual(title, message.title)) return false;
        if (!Intrinsics.areEqual(certId, message.certId)) return false;
        if (!Intrinsics.areEqual(dataContainer, message.dataContainer)) return false;
        // requestId is a primitive long, so it is compared by value instead of through areEqual.
        if (requestId != message.requestId) return false;
        if (!Intrinsics.areEqual(requestType, message.requestType)) return false;

        // done
        return true;
    }

    /**
     * Uses the 31-multiplier scheme: each field's contribution is added and the running total is
     * multiplied by 31 before the next field.
     */
    @Override
    public final int hashCode() {
        // get base hashcode
        int hashCode = messageId.hashCode() * 31;
        hashCode = HashCombiner.combine(title, hashCode, 31);
        hashCode = HashCombiner.combine(certId, hashCode, 31);
        hashCode = HashCombiner.combine(dataContainer, hashCode, 31);
        final long requestId = this.requestId;
        // Folds the long into an int by XORing its high 32 bits into its low 32 bits. For example,
        // requestId 0x100000002 gives 0x100000003, whose int cast is 3, before the multiply by 31.
        hashCode = (hashCode + (int) (requestId ^ requestId >>> 32)) * 31;
        // requestType is the last term, so it is added without a following multiply.
        hashCode = requestType.hashCode() + hashCode;
        // done
        return hashCode;
    }

    @Override
    public final String toString() {
        // make string
        final StringBuilder builder = new StringBuilder("DataMessage(messageId=");
        // append string
        builder.append(messageId);
        builder.append(", title=");
        builder.append(title);
        builder.append(", certId=");
        builder.append(certId);
        builder.append(", dataContainer=");
        builder.append(dataContainer);
        builder.append(", requestId=");
        builder.append(requestId);
        builder.append(", requestType=");
        // append type
        final String string = StringHelper.appendWithSuffix(builder, requestType, ")");

        // done
        return string;
    }

    /**
     * flags is ignored, and each field is written in the fixed order the creator must read back.
     */
    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
        // check not null
        Intrinsics.checkNotNullParameter(out, "out");

        // write to parcel
        out.writeString(messageId);
        out.writeString(title);
        out.writeString(certId);
        out.writeString(dataContainer);
        out.writeLong(requestId);
        out.writeString(requestType);
    }
}
