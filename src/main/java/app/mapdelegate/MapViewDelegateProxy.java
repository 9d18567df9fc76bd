/*
 * Sends each MapViewDelegate call across Binder. Every method creates a request parcel, writes its
 * argument if there is one, and transacts with a fixed code: transactVoid for the void methods and
 * transactForReply for getView. Codes such as 2 for onCreate, 12 for onStart and 13 for onDestroy
 * must match the numbering used by the remote side.
 */
package app.mapdelegate;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import o4.CameraUpdateHandle;
import t4.BaseProxy;
import t4.ParcelUtils;
import w4.MapReadyCallbackImpl;

public final class MapViewDelegateProxy extends BaseProxy implements MapViewDelegate {
    public MapViewDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IMapViewDelegate");
    }

    @Override
    public final void onResume() throws RemoteException {
        // No argument is written, so the transaction code alone selects onResume on the remote
        // side.
        transactVoid(createRequest(), 5);
    }

    @Override
    public final void getMapAsync(MapReadyCallbackImpl bundle) throws RemoteException {
        Parcel parcel = createRequest();
        // The callback is written as a strong interface, which gives the remote side a binder it
        // can call once the map is ready.
        ParcelUtils.writeStrongInterface(parcel, bundle);
        transactVoid(parcel, 9);
    }

    @Override
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel parcel = createRequest();
        ParcelUtils.writeParcelable(parcel, bundle);
        transactVoid(parcel, 2);
    }

    @Override
    public final void onPause() throws RemoteException {
        transactVoid(createRequest(), 3);
    }

    @Override
    public final void onStart() throws RemoteException {
        transactVoid(createRequest(), 12);
    }

    @Override
    public final CameraUpdateHandle getView() throws RemoteException {
        // transactForReply returns the reply parcel, which this method owns. The binder is read
        // first and the parcel is recycled afterwards, so nothing may read from it after recycle.
        Parcel parcel = transactForReply(createRequest(), 8);
        CameraUpdateHandle bundle = CameraUpdateHandle.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return bundle;
    }

    @Override
    public final void onStop() throws RemoteException {
        transactVoid(createRequest(), 4);
    }

    @Override
    public final void onLowMemory() throws RemoteException {
        transactVoid(createRequest(), 6);
    }

    @Override
    public final void onDestroy() throws RemoteException {
        transactVoid(createRequest(), 13);
    }
}
