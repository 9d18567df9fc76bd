package app.mapdelegate;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Each switch is a separate remote call, so a batch of changes takes one transaction per setter.
 */
public interface UiSettingsDelegate extends IInterface {
    void setCompassEnabled(boolean isEnabled) throws RemoteException;

    void setIndoorLevelPickerEnabled(boolean isEnabled) throws RemoteException;

    void setMapToolbarEnabled(boolean isEnabled) throws RemoteException;

    void setMyLocationButtonEnabled(boolean isEnabled) throws RemoteException;

    void setRotateGesturesEnabled(boolean isEnabled) throws RemoteException;

    void setScrollGesturesEnabled(boolean isEnabled) throws RemoteException;

    void setTiltGesturesEnabled(boolean isEnabled) throws RemoteException;

    void setZoomControlsEnabled(boolean isEnabled) throws RemoteException;

    void setZoomGesturesEnabled(boolean isEnabled) throws RemoteException;

    /**
     * Takes one flag for all gestures, alongside the per-gesture setters above.
     */
    void setAllGesturesEnabled(boolean isEnabled) throws RemoteException;
}
