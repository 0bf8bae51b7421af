/*
 * Holds a PIN kind and value as a Parcelable so they can be passed through a Parcel. writeToParcel
 * writes the enum name and then the value. The CREATOR reads them back in that same order and
 * turns the name back into a PinType with valueOf.
 */
package by.peltelin.avid.android.avidreader.app;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public class PIN implements AutoCloseable, Parcelable {

    public final PinType pinType;

    public final String pinValue;

    public PIN(final PinType pinType, final String pinValue) {
        // Both arguments must be non-null; a null here throws NullPointerException before any
        // field is set.
        Intrinsics.checkNotNullParameter(pinType, "pinType");
        Intrinsics.checkNotNullParameter(pinValue, "pinValue");
        this.pinType = pinType;
        this.pinValue = pinValue;
    }

    public static final Creator<PIN> CREATOR = new Creator<PIN>() {
        @Override
        public PIN createFromParcel(Parcel in) {
            // The two reads must stay in the order writeToParcel writes them. A name that matches
            // no PinType constant makes valueOf throw IllegalArgumentException.
            return new PIN(PinType.valueOf(in.readString()), in.readString());
        }

        @Override
        public PIN[] newArray(int size) {
            return new PIN[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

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
