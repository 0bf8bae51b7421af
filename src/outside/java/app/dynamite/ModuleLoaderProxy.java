/*
 * Client side of a binder interface that asks a remote process to load a module. Each method
 * writes its arguments into a parcel from obtainParcel in a fixed order and sends them with
 * transact under its own code. It then reads one strong binder from the reply, wraps it as a
 * ModuleHandle and recycles the reply. The write order and the transaction code must match what
 * the remote side reads, or it will decode the wrong fields.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import wrapper.ModuleHandle;
import wrapper.ObjectWrapper;

import binder.RemoteProxyBase;

import parcel.ParcelHelper;

public final class ModuleLoaderProxy extends RemoteProxyBase {

    public final ModuleHandle loadModule(ObjectWrapper objectWrapper, String name, int value) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeObject(obtainParcel, objectWrapper);
        obtainParcel.writeString(name);
        obtainParcel.writeInt(value);
        // Code 2 here; loadModuleFallback, loadModuleLocal and loadModuleRemote use 8, 4 and 7.
        Parcel transact = transact(obtainParcel, 2);
        ModuleHandle handle = ObjectWrapper.asModuleHandle(transact.readStrongBinder());
        // The reply is recycled only after the binder has been read from it.
        transact.recycle();
        return handle;
    }

    public final ModuleHandle loadModuleFallback(ObjectWrapper objectWrapper, String name, int value, ObjectWrapper extraWrapper) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeObject(obtainParcel, objectWrapper);
        obtainParcel.writeString(name);
        obtainParcel.writeInt(value);
        ParcelHelper.writeObject(obtainParcel, extraWrapper);
        Parcel transact = transact(obtainParcel, 8);
        ModuleHandle handle = ObjectWrapper.asModuleHandle(transact.readStrongBinder());
        transact.recycle();
        return handle;
    }

    public final ModuleHandle loadModuleLocal(ObjectWrapper objectWrapper, String name, int value) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeObject(obtainParcel, objectWrapper);
        obtainParcel.writeString(name);
        obtainParcel.writeInt(value);
        Parcel transact = transact(obtainParcel, 4);
        ModuleHandle handle = ObjectWrapper.asModuleHandle(transact.readStrongBinder());
        transact.recycle();
        return handle;
    }

    public final ModuleHandle loadModuleRemote(ObjectWrapper objectWrapper, String name, boolean flag, long longValue) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeObject(obtainParcel, objectWrapper);
        obtainParcel.writeString(name);
        // The flag travels as an int, 1 for true and 0 for false, followed by the long.
        obtainParcel.writeInt(flag ? 1 : 0);
        obtainParcel.writeLong(longValue);
        Parcel transact = transact(obtainParcel, 7);
        ModuleHandle handle = ObjectWrapper.asModuleHandle(transact.readStrongBinder());
        transact.recycle();
        return handle;
    }

    /**
     * Binder, name and value go unchanged to RemoteProxyBase.
     */
    public ModuleLoaderProxy(IBinder iBinder, String name, int value) {
        super(iBinder, name, value);
    }
}
