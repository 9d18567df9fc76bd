/*
 * Client-side Binder proxy that turns three camera-update requests into transactions on a remote
 * ICameraUpdateFactoryDelegate and wraps each returned binder as a CameraUpdateHandle. Each method
 * follows the same order: obtain a request parcel, write the arguments, transact with a fixed
 * code, read a strong binder from the reply, then recycle the reply.
 */
package app.mapdelegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import mapbinder.BinderProxyBase;
import mapbinder.ParcelCodec;
import o4.CameraUpdateHandle;

public final class CameraUpdateFactoryProxy extends BinderProxyBase implements CameraUpdateFactoryDelegate {
    public CameraUpdateFactoryProxy(IBinder iBinder) {
        // The descriptor passed here identifies the remote interface and has to match the one the
        // service side uses.
        super(iBinder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    @Override
    public final CameraUpdateHandle newCameraPosition(CameraPosition cameraPosition) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelCodec.writeParcelable(data, cameraPosition);
        // Codes 7, 8 and 9 select the remote method and must stay aligned with the service's
        // numbering, not with the order of methods here.
        Parcel reply = transactForReply(data, 7);
        CameraUpdateHandle result = CameraUpdateHandle.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final CameraUpdateHandle newLatLng(LatLng latLng) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelCodec.writeParcelable(data, latLng);
        Parcel reply = transactForReply(data, 8);
        CameraUpdateHandle result = CameraUpdateHandle.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final CameraUpdateHandle newLatLngZoom(LatLng latLng, float f) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelCodec.writeParcelable(data, latLng);
        // The zoom float is written after the LatLng because the remote side reads the arguments
        // in the order they were written.
        data.writeFloat(f);
        Parcel reply = transactForReply(data, 9);
        CameraUpdateHandle result = CameraUpdateHandle.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
