/*
 * Receives ICancelableCallback transactions and forwards code 1 to onFinish and code 2 to onCancel
 * on the callback held by the CancelableCallbackImpl subclass.
 */
package app.mapdelegate;

import android.os.Parcel;
import android.os.RemoteException;

import mapbinder.BinderStub;
import mapwrapper.CancelableCallbackImpl;

public abstract class CancelableCallbackStub extends BinderStub {
    public CancelableCallbackStub() {
        super("com.google.android.gms.maps.internal.ICancelableCallback");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel reply) throws RemoteException {
        if (i == 1) {
            ((CancelableCallbackImpl) this).callback.onFinish();
        } else if (i != 2) {
            // Any other code returns false without writing to the reply.
            return false;
        } else {
            ((CancelableCallbackImpl) this).callback.onCancel();
        }
        reply.writeNoException();
        return true;
    }
}
