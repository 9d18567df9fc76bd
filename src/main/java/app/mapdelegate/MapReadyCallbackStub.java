/*
 * Delivers the map-ready event arriving over Binder. Code 1 carries the map delegate binder. It
 * resolves to the local object or to a GoogleMapDelegateProxy, is wrapped in GoogleMapWrapper, and
 * is handed to the callback held by MapReadyCallbackImpl. Other codes return false.
 */
package app.mapdelegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import t4.BaseStub;
import t4.ParcelUtils;
import w4.GoogleMapWrapper;
import w4.MapReadyCallbackImpl;

public abstract class MapReadyCallbackStub extends BaseStub {
    public MapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    public final boolean dispatchTransaction(final int code,final Parcel data,
                              Parcel reply) throws RemoteException {
        if (code == 1) {
            IBinder binder = data.readStrongBinder();
            final GoogleMapDelegate adapter;
            // A null binder does not skip the callback; onMapReady still runs, with a
            // GoogleMapWrapper around null.
            if (binder == null) {
                adapter = null;
            } else {
                IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                adapter = local instanceof GoogleMapDelegate
                        ? (GoogleMapDelegate) local
                        : new GoogleMapDelegateProxy(binder);
            }
            ParcelUtils.finishReading(data);
            GoogleMapWrapper wrapper = new GoogleMapWrapper(adapter);
            ((MapReadyCallbackImpl) this).callback.onMapReady(wrapper);
            // The success header is written only after onMapReady returns, so an exception thrown
            // by the callback propagates before any reply is written.
            reply.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}
