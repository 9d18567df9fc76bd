/*
 * Declares the single callback through which a new Location is delivered across a Binder
 * interface.
 */
package app.mapdelegate;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

public interface LocationChangeListener extends IInterface {
    void onLocationChanged(Location location) throws RemoteException;
}
