package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A base class for Binder proxies.
 */
public class zaa implements IInterface {
    /** The underlying IBinder object to be delegated. */
    public final IBinder x;
    /** The interface descriptor. */
    public final String y;

    public zaa(IBinder remoteBinder, String descriptor) {
        this.x = remoteBinder;
        this.y = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.x;
    }

    /** Obtains a parcel with the interface token already written. */
    public final Parcel t0() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(y);
        return parcel;
    }

    /** Transacts a request parcel which do not expect to get a return value. */
    public final void u0(Parcel data, int transactId) {
        // Flags 0 make the call block until the reply is filled in. readException then rethrows
        // any exception the remote side wrote into it.
        Parcel reply = Parcel.obtain();
        try {
            x.transact(transactId, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            // RemoteException is checked, and sneakyThrow rethrows it unchanged without u0
            // declaring it.
            throw sneakyThrow(e);
        } finally {
            // Both parcels are recycled here, so the caller must not touch the data parcel after
            // u0 returns or throws.
            data.recycle();
            reply.recycle();
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
