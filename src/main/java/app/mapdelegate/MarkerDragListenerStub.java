/*
 * Decodes IOnMarkerDragListener transactions: codes 1, 2 and 3 each carry one marker binder, which
 * is wrapped in a new MarkerHandle and delivered to onMarkerDragStart, onMarkerDragEnd or
 * onMarkerDrag of the listener held by MarkerDragListenerImpl.
 */
package app.mapdelegate;

import android.os.Parcel;
import android.os.RemoteException;

import mapbinder.BinderStub;
import mapbinder.MarkerDelegate;
import mapbinder.MarkerDelegateStub;
import mapbinder.ParcelCodec;
import mapmodel.MarkerHandle;
import mapwrapper.MarkerDragListenerImpl;

public abstract class MarkerDragListenerStub extends BinderStub {
    public MarkerDragListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel reply) throws RemoteException {
        if (i == 1) {
            MarkerDelegate marker = MarkerDelegateStub.asInterface(parcel.readStrongBinder());
            ParcelCodec.finishRead(parcel);
            ((MarkerDragListenerImpl) this).listener.onMarkerDragStart(new MarkerHandle(marker));
            // writeNoException runs only after the listener returns, so an exception thrown by the
            // listener leaves before the reply is marked successful.
            reply.writeNoException();
        } else if (i == 2) {
            MarkerDelegate marker2 = MarkerDelegateStub.asInterface(parcel.readStrongBinder());
            ParcelCodec.finishRead(parcel);
            ((MarkerDragListenerImpl) this).listener.onMarkerDragEnd(new MarkerHandle(marker2));
            reply.writeNoException();
        } else if (i != 3) {
            return false;
        } else {
            MarkerDelegate marker3 = MarkerDelegateStub.asInterface(parcel.readStrongBinder());
            ParcelCodec.finishRead(parcel);
            ((MarkerDragListenerImpl) this).listener.onMarkerDrag(new MarkerHandle(marker3));
            reply.writeNoException();
        }
        return true;
    }
}
