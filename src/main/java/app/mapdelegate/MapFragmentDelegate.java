/*
 * Declares the fragment-level entry points of a remote map: creation and inflation with wrapped
 * objects, creating a MapViewDelegate from GoogleMapOptions, and getting the camera update
 * factory, a map version number and a map handle.
 */
package app.mapdelegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

import o4.ObjectWrapper;
import t4.MapHandle;

public interface MapFragmentDelegate extends IInterface {
    void onCreate(ObjectWrapper bundle) throws RemoteException;

    void onInflate(ObjectWrapper activity, int bundle) throws RemoteException;

    MapViewDelegate createMapView(ObjectWrapper activity, GoogleMapOptions bundle) throws RemoteException;

    int getMapVersion() throws RemoteException;

    CameraUpdateFactoryDelegate getCameraUpdateFactory() throws RemoteException;

    MapHandle getMapHandle() throws RemoteException;
}
