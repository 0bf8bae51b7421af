/*
 * Binder client for a second module-loader interface with two calls. Both write the wrapper, the
 * name, the int value and an extra wrapper in that order and send them under code 2 or 3. Each
 * turns the strong binder in the reply into a ModuleHandle before recycling the reply.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import wrapper.ModuleHandle;
import wrapper.ObjectWrapper;

import binder.RemoteProxyBase;

import parcel.ParcelHelper;

public final class ModuleLoaderProxyV1 extends RemoteProxyBase {

    public final ModuleHandle loadModule(ObjectWrapper objectWrapper, String name, int value, ObjectWrapper extraWrapper) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeObject(obtainParcel, objectWrapper);
        obtainParcel.writeString(name);
        obtainParcel.writeInt(value);
        ParcelHelper.writeObject(obtainParcel, extraWrapper);
        // The arguments are the same as in loadModuleFallback, so only the transaction code, 2
        // here and 3 there, tells the remote side which call is meant.
        Parcel transact = transact(obtainParcel, 2);
        ModuleHandle handle = ObjectWrapper.asModuleHandle(transact.readStrongBinder());
        transact.recycle();
        return handle;
    }

    public final ModuleHandle loadModuleFallback(ObjectWrapper objectWrapper, String name, int value, ObjectWrapper extraWrapper) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeObject(obtainParcel, objectWrapper);
        obtainParcel.writeString(name);
        obtainParcel.writeInt(value);
        ParcelHelper.writeObject(obtainParcel, extraWrapper);
        Parcel transact = transact(obtainParcel, 3);
        ModuleHandle handle = ObjectWrapper.asModuleHandle(transact.readStrongBinder());
        transact.recycle();
        return handle;
    }

    /**
     * Arguments go straight to RemoteProxyBase.
     */
    public ModuleLoaderProxyV1(IBinder iBinder, String name, int value) {
        super(iBinder, name, value);
    }
}
