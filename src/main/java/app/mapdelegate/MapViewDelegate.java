/*
 * Declares the view-level contract of a remote map: lifecycle calls from onCreate through
 * onDestroy plus onLowMemory, an asynchronous request that reports the map to a
 * MapReadyCallbackImpl, and getView, which returns a CameraUpdateHandle.
 */
package app.mapdelegate;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import o4.CameraUpdateHandle;
import w4.MapReadyCallbackImpl;

public interface MapViewDelegate extends IInterface {
    void onResume() throws RemoteException;

    void getMapAsync(MapReadyCallbackImpl bundle) throws RemoteException;

    void onCreate(Bundle bundle) throws RemoteException;

    void onPause() throws RemoteException;

    void onStart() throws RemoteException;

    CameraUpdateHandle getView() throws RemoteException;

    void onStop() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onDestroy() throws RemoteException;
}
