/*
 * Forwards onLocationChanged to a remote listener. It writes the Location into a request parcel
 * and sends it as transaction code 2 through BaseProxy.
 */
package app.mapdelegate;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import t4.BaseProxy;
import t4.ParcelUtils;

public final class LocationChangeListenerProxy extends BaseProxy implements LocationChangeListener {
    public LocationChangeListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IOnLocationChangeListener");
    }

    @Override
    public final void onLocationChanged(Location location) throws RemoteException {
        Parcel parcel = createRequest();
        ParcelUtils.writeParcelable(parcel, location);
        // Code 2 must match the number that the receiving side dispatches for this call, or the
        // location reaches the wrong method.
        transactVoid(parcel, 2);
    }
}
