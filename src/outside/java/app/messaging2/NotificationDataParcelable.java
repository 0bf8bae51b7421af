/*
 * Parcelable holding a notification Intent. writeToParcel opens an object header, writes the
 * intent as field 1, and closes the header using the position beginObjectHeader returned.
 */
package app.messaging2;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import d.ParcelCreator;

import f5.AbstractSafeParcelable;

import app.dynamite.ParcelSupport;

public final class NotificationDataParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<NotificationDataParcelable> CREATOR = new ParcelCreator(25);

    public final Intent intent;

    public NotificationDataParcelable(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelSupport.beginObjectHeader(parcel, 20293);
        ParcelSupport.writeParcelable(parcel, 1, this.intent, flags);
        // Must run after every field is written, using the position returned by beginObjectHeader.
        ParcelSupport.finishObjectHeader(parcel, header);
    }
}
