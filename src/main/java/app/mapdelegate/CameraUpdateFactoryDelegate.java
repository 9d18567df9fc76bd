/*
 * Declares a factory that builds camera updates from a target point, a full camera position, or a
 * point with a zoom value. Each result is returned as a CameraUpdateHandle.
 */
package app.mapdelegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import o4.CameraUpdateHandle;

public interface CameraUpdateFactoryDelegate extends IInterface {
    CameraUpdateHandle newLatLng(LatLng latLng) throws RemoteException;

    CameraUpdateHandle newCameraPosition(CameraPosition cameraPosition) throws RemoteException;

    CameraUpdateHandle newLatLngZoom(LatLng latLng, float zoom) throws RemoteException;
}
