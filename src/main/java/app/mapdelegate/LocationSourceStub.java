/*
 * Lets a remote map drive a local location source. Code 1 activates the source with a listener for
 * pushing updates back, and code 2 deactivates it. The listener binder resolves to the local
 * object when it is in the same process, or otherwise to a LocationChangeListenerProxy. It is then
 * wrapped in LocationChangeListenerWrapper.
 */
package app.mapdelegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import t4.BaseStub;
import t4.ParcelUtils;
import w4.LocationChangeListenerWrapper;
import w4.LocationSourceImpl;

public abstract class LocationSourceStub extends BaseStub {
    public LocationSourceStub() {
        super("com.google.android.gms.maps.internal.ILocationSourceDelegate");
    }

    @Override
    public final boolean dispatchTransaction(final int code, final Parcel data, Parcel reply) throws RemoteException {
        if (code == 1) {
            IBinder binder = data.readStrongBinder();
            final LocationChangeListener adapter;
            // A null binder still activates the source, with the wrapper holding a null listener.
            if (binder == null) {
                adapter = null;
            } else {
                IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IOnLocationChangeListener");
                adapter = local instanceof LocationChangeListener
                        ? (LocationChangeListener) local
                        : new LocationChangeListenerProxy(binder);
            }
            // All arguments are read before activate runs, so the source is handed a listener only
            // after the request is fully consumed.
            ParcelUtils.finishReading(data);
            ((LocationSourceImpl) this).source.activate(new LocationChangeListenerWrapper(adapter));
        } else if (code != 2) {
            return false;
        } else {
            ((LocationSourceImpl) this).source.deactivate();
        }
        reply.writeNoException();
        return true;
    }
}
