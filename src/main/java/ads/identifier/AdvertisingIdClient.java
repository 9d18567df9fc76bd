/*
 * Calls a remote advertising-ID service across a Binder. Each method writes the interface
 * descriptor into a pooled request Parcel, makes a synchronous transaction on the remote binder
 * held by the base class, and rethrows any exception the service sent back. It then reads one
 * result from the reply. Both Parcels go back to the pool whether the call succeeds or fails.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdClient extends BinderProxy implements AdvertisingIdService {
    public AdvertisingIdClient(IBinder remote) {
        super(remote);
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel data = Parcel.obtain();
        // The descriptor must match the one the service checks, or the service rejects the call.
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(1, data, reply, 0);
            // Throws any exception the service wrote into the reply, so a service-side failure
            // surfaces here before a result is read.
            reply.readException();
        } catch (RuntimeException | RemoteException exception) {
            // On a failure the reply is released here, because the normal path below never
            // runs.
            reply.recycle();
            throw exception;
        } finally {
            data.recycle();
        }
        // The reply is read only after a successful transaction; it is recycled after reading
        // rather than in the finally because the result still comes from it.
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        data.writeInt(1);
        Parcel reply = Parcel.obtain();
        try {
            // Transaction code 2 is a separate call from code 1 in getId.
            remote.transact(2, data, reply, 0);
            reply.readException();
        } catch (RuntimeException | RemoteException exception) {
            reply.recycle();
            throw exception;
        } finally {
            data.recycle();
        }
        // The service answers with an int; any nonzero value reads as true.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }
}
