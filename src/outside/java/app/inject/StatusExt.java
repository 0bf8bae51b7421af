/*
 * Immutable pair of a card state and optional details text, with value equality. It is sent
 * through Parcels, and ParcelableCreator(18) reads it back.
 */
package app.inject;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableCreator;

public final class StatusExt implements Parcelable {
    /**
     * The creator chosen by 18 must read the state first and then the string, matching the order
     * writeToParcel uses.
     */
    public static final Parcelable.Creator<StatusExt> CREATOR = new ParcelableCreator(18);
    public final String details;
    public final CardState status;

    public StatusExt(CardState status, String str) {
        X5.k_2.t(status, "status");
        this.status = status;
        this.details = str;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StatusExt)) {
            return false;
        }
        StatusExt statusExt = (StatusExt) other;
        return this.status == statusExt.status && X5.k_2.d(details, statusExt.details);
    }

    public final int hashCode() {
        int hashCode = this.status.hashCode() * 31;
        String str = this.details;
        // With null details the hash is just the status hash times 31. For example, a status hash
        // of 2 gives 62.
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        return "StatusExt(status=" + this.status + ", details=" + this.details + ")";
    }

    public final void writeToParcel(Parcel out, int flags) {
        X5.k_2.t(out, "out");
        // The state writes itself first, followed by the details string, which may be null.
        this.status.writeToParcel(out, flags);
        out.writeString(this.details);
    }
}
