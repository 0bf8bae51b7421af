/*
 * Parcelable wrapper around a Messenger built from a binder. Equality and hashCode both use the
 * underlying binder, so two wrappers over the same binder are equal and hash alike. Writing to a
 * parcel stores only that binder as a strong binder.
 */
package app.messaging2;

import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

import d.ParcelCreator;

public final class MessengerWrapper implements Parcelable {
    public static final Parcelable.Creator<MessengerWrapper> CREATOR = new ParcelCreator(26);

    public final Messenger messenger;

    public MessengerWrapper(IBinder binder) {
        this.messenger = new Messenger(binder);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        // A null argument is not equal; a non-MessengerWrapper argument fails the cast and also
        // returns false.
        if (object == null) {
            return false;
        } else {
            try {
                Messenger messenger = this.messenger;
                // getClass is called only to raise NullPointerException on a null messenger before
                // getBinder is used.
                messenger.getClass();
                IBinder binder = messenger.getBinder();
                MessengerWrapper other = (MessengerWrapper) object;
                Messenger otherMessenger = other.messenger;
                otherMessenger.getClass();
                // Equality comes from the binders alone, consistent with hashCode below.
                return binder.equals(otherMessenger.getBinder());
            } catch (ClassCastException e) {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        Messenger messenger = this.messenger;
        messenger.getClass();
        return messenger.getBinder().hashCode();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Messenger messenger = this.messenger;
        messenger.getClass();
        // Only the binder is written; describeContents returns 0 because no file descriptors are
        // included.
        parcel.writeStrongBinder(messenger.getBinder());
    }
}
