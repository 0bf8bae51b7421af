/*
 * Lists the card states from none loaded up to authorized with control. It makes them Parcelable
 * by writing each constant's name.
 */
package app.inject;

import android.os.Parcel;
import android.os.Parcelable;

import kotlinsupport.Intrinsics;
import parcel.IndexedCreator;

public enum CardState implements Parcelable {
    NO_CARD_LOADED,
    NO_CARD_ACTIVE,
    IDLE,
    AUTHORIZED,
    AUTHORIZED_WITH_CONTROL;

    /**
     * Reading back is left to the IndexedCreator; this enum only writes the name.
     */
    public static final Parcelable.Creator<CardState> CREATOR = new IndexedCreator(17);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(name());
    }
}
