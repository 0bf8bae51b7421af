package app.inject;

import android.os.Parcel;
import android.os.Parcelable;

import kotlinsupport.Intrinsics;
import parcel.IndexedCreator;

/**
 * A PIN with its type. It is AutoCloseable, but close() does nothing here.
 */
public class PinRequest implements AutoCloseable, Parcelable {

    public final PinType pinType;

    public final String pinValue;

    public PinRequest(final PinType pinType, final String pinValue) {
        Intrinsics.checkNotNullParameter(pinType, "pinType");
        Intrinsics.checkNotNullParameter(pinValue, "pinValue");
        this.pinType = pinType;
        this.pinValue = pinValue;
    }

    public static final Creator<PinRequest> CREATOR = new IndexedCreator(19);

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes the type by enum name and then the PIN. Reading must take them in the same order.
     */
    @Override
    public final void writeToParcel(final Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(pinType.name());
        out.writeString(pinValue);
    }

    @Override
    public void close() {
        // no implementation
    }

}
