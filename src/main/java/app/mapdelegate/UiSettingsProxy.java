/*
 * Binder proxy for IUiSettingsDelegate that sends each on/off map UI setting to the remote side
 * with no value read back. Every setter obtains a request parcel, encodes the boolean as an int
 * and transacts with the code that selects that setting. The codes do not follow the order of the
 * methods; compass uses 3 while the my-location button uses 20, so each must be kept exactly as it
 * is.
 */
package app.mapdelegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import mapbinder.BinderProxyBase;
import mapbinder.ParcelCodec;

public final class UiSettingsProxy extends BinderProxyBase implements UiSettingsDelegate {
    public UiSettingsProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }

    @Override
    public final void setAllGesturesEnabled(boolean z) throws RemoteException {
        Parcel data = obtainRequest();
        int i = ParcelCodec.state;
        // Booleans travel as ints, so passing true writes 1 and passing false writes 0.
        data.writeInt(z ? 1 : 0);
        // Code 1 covers all gestures at once; the individual gesture setters below use their own
        // codes (rotate 16, scroll 18, tilt 4, zoom 5).
        transactWithoutResult(data, 1);
    }

    @Override
    public final void setCompassEnabled(boolean z) throws RemoteException {
        Parcel data = obtainRequest();
        int i = ParcelCodec.state;
        data.writeInt(z ? 1 : 0);
        transactWithoutResult(data, 3);
    }

    @Override
    public final void setIndoorLevelPickerEnabled(boolean z) throws RemoteException {
        Parcel data = obtainRequest();
        int i = ParcelCodec.state;
        data.writeInt(z ? 1 : 0);
        transactWithoutResult(data, 2);
    }

    @Override
    public final void setMapToolbarEnabled(boolean z) throws RemoteException {
        Parcel data = obtainRequest();
        int i = ParcelCodec.state;
        data.writeInt(z ? 1 : 0);
        transactWithoutResult(data, 7);
    }

    @Override
    public final void setMyLocationButtonEnabled(boolean z) throws RemoteException {
        Parcel data = obtainRequest();
        int i = ParcelCodec.state;
        data.writeInt(z ? 1 : 0);
        // Only the transaction code decides which remote setting changes, so a mistyped number
        // here would switch a different control.
        transactWithoutResult(data, 20);
    }

    @Override
    public final void setRotateGesturesEnabled(boolean z) throws RemoteException {
        Parcel data = obtainRequest();
        int i = ParcelCodec.state;
        data.writeInt(z ? 1 : 0);
        transactWithoutResult(data, 16);
    }

    @Override
    public final void setScrollGesturesEnabled(boolean z) throws RemoteException {
        Parcel data = obtainRequest();
        int i = ParcelCodec.state;
        data.writeInt(z ? 1 : 0);
        transactWithoutResult(data, 18);
    }

    @Override
    public final void setTiltGesturesEnabled(boolean z) throws RemoteException {
        Parcel data = obtainRequest();
        int i = ParcelCodec.state;
        data.writeInt(z ? 1 : 0);
        transactWithoutResult(data, 4);
    }

    @Override
    public final void setZoomControlsEnabled(boolean z) throws RemoteException {
        Parcel data = obtainRequest();
        int i = ParcelCodec.state;
        data.writeInt(z ? 1 : 0);
        transactWithoutResult(data, 6);
    }

    @Override
    public final void setZoomGesturesEnabled(boolean z) throws RemoteException {
        Parcel data = obtainRequest();
        int i = ParcelCodec.state;
        data.writeInt(z ? 1 : 0);
        transactWithoutResult(data, 5);
    }
}
