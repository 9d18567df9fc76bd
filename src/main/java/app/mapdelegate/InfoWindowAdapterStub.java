/*
 * Serves info-window requests arriving over Binder by asking the adapter held by
 * InfoWindowAdapterImpl for a view. Code 1 requests the whole window and code 2 only its contents.
 * Both read a marker binder, wrap it in a MarkerHandle, and reply with the adapter's result inside
 * an ObjectWrapper written as a strong interface. Other codes return false without a reply.
 */
package app.mapdelegate;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.compose.ui.platform.m1_2;

import o4.ObjectWrapper;
import t4.BaseStub;
import t4.MarkerDelegate;
import t4.MarkerDelegateStub;
import t4.ParcelUtils;
import w4.InfoWindowAdapterImpl;
import y4.MarkerHandle;

public abstract class InfoWindowAdapterStub extends BaseStub {
    public InfoWindowAdapterStub() {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter");
    }

    @Override
    public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply) throws RemoteException {
        if (code == 1) {
            final MarkerDelegate marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
            ParcelUtils.finishReading(data);
            // The cast requires this stub to be an InfoWindowAdapterImpl; any other subclass
            // throws ClassCastException here.
            m1_2 windowView = ((InfoWindowAdapterImpl) this).adapter
                    .getInfoWindow(new MarkerHandle(marker));
            ObjectWrapper view = new ObjectWrapper<>(windowView);
            // The exception header must precede the result, because the reading side checks that
            // header before it reads the returned binder.
            reply.writeNoException();
            ParcelUtils.writeStrongInterface(reply, view);
            return true;
        } else if (code == 2) {
            final MarkerDelegate marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
            ParcelUtils.finishReading(data);
            m1_2 contentsView = ((InfoWindowAdapterImpl) this).adapter
                    .getInfoContents(new MarkerHandle(marker));
            ObjectWrapper view = new ObjectWrapper<>(contentsView);
            reply.writeNoException();
            ParcelUtils.writeStrongInterface(reply, view);
            return true;
        } else {
            return false;
        }
    }
}
