/*
 * Receives indoor-map events over Binder and forwards them to the listener held by
 * IndoorStateChangeListenerImpl. Code 1 carries no arguments and reports a focused building. Code
 * 2 carries a building delegate binder, which is resolved, wrapped in IndoorBuildingWrapper and
 * passed on.
 */
package app.mapdelegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import t4.BaseStub;
import t4.IndoorBuildingDelegate;
import t4.IndoorBuildingDelegateProxy;
import t4.ParcelUtils;
import w4.IndoorStateChangeListenerImpl;
import y4.IndoorBuildingWrapper;

public abstract class IndoorStateChangeListenerStub extends BaseStub {
    public IndoorStateChangeListenerStub() {
        super("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
    }

    @Override
    public final boolean dispatchTransaction(final int code, final Parcel data, Parcel reply) throws RemoteException {
        // The casts to IndoorStateChangeListenerImpl mean that subclass is the only one that
        // works; any other subclass throws ClassCastException on its first handled transaction.
        if (code == 1) {
            ((IndoorStateChangeListenerImpl) this).listener.onIndoorBuildingFocused();
        } else if (code != 2) {
            return false;
        } else {
            IBinder binder = data.readStrongBinder();
            final IndoorBuildingDelegate adapter;
            // A null binder still reaches the listener, as an IndoorBuildingWrapper around a null
            // delegate.
            if (binder == null) {
                adapter = null;
            } else {
                // When caller and stub share a process, queryLocalInterface returns the object
                // itself and no proxy is needed; otherwise calls go through
                // IndoorBuildingDelegateProxy.
                IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
                adapter = local instanceof IndoorBuildingDelegate
                        ? (IndoorBuildingDelegate) local
                        : new IndoorBuildingDelegateProxy(binder);
            }
            ParcelUtils.finishReading(data);
            ((IndoorStateChangeListenerImpl) this).listener.onIndoorLevelActivated(new IndoorBuildingWrapper(adapter));
        }
        // Both handled codes reach this shared success header; any other code has already returned
        // false above, without writing a reply.
        reply.writeNoException();
        return true;
    }
}
