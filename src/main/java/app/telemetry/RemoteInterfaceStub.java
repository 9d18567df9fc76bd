/*
 * Binder base that serves as its own IInterface and routes incoming calls. Codes up to 16777215
 * must carry this stub's interface token before handleTransaction sees them. Higher codes are
 * offered to Binder's own handling first and reach handleTransaction only if Binder does not take
 * them.
 */
package app.telemetry;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceStub extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean handleTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        // throw null raises a NullPointerException, so any subclass that receives transactions has
        // to override this method.
        throw null;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // codes above the last user transaction are offered to Binder first
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Reads the interface token the caller wrote first into the parcel and throws
            // SecurityException if it does not match this stub's descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(code, data, reply);
    }

    public RemoteInterfaceStub(String descriptor) {
        // Registers this object with the descriptor, which getInterfaceDescriptor then returns for
        // the check in onTransact.
        attachInterface(this, descriptor);
    }
}
