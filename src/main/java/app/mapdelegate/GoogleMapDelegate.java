/*
 * Declares the operations a client can invoke on a map behind a Binder interface: camera moves and
 * animations, display and zoom settings, adding or removing map objects, and registration of event
 * callbacks. Setter methods take local callback implementations that the map side later calls
 * into. The add methods return delegates for the objects they create. UI toggles are reached
 * through getUiSettings as a separate delegate. Every method declares RemoteException, so callers
 * must handle a failed cross-process call at each step.
 */
package app.mapdelegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

import o4.CameraUpdateHandle;
import t4.MarkerDelegate;
import t4.PolygonDelegate;
import w4.CameraChangeListenerImpl;
import w4.CameraIdleListenerImpl;
import w4.CameraMoveCanceledListenerImpl;
import w4.CameraMoveStartedListenerImpl;
import w4.CancelableCallbackImpl;
import w4.CircleClickListenerImpl;
import w4.GroundOverlayClickListenerImpl;
import w4.IndoorStateChangeListenerImpl;
import w4.InfoWindowAdapterImpl;
import w4.InfoWindowClickListenerImpl;
import w4.InfoWindowCloseListenerImpl;
import w4.InfoWindowLongClickListenerImpl;
import w4.LocationSourceImpl;
import w4.MapClickListenerImpl;
import w4.MapLoadedCallbackImpl;
import w4.MapLongClickListenerImpl;
import w4.MarkerClickListenerImpl;
import w4.MarkerDragCallbackImpl;
import w4.MarkerDragListenerImpl;
import w4.MyLocationButtonClickListenerImpl;
import w4.PoiClickListenerImpl;
import w4.PolygonClickListenerImpl;
import w4.PolylineClickListenerImpl;
import y4.GroundOverlayData;
import y4.MarkerOptionsData;
import y4.PolygonOptionsData;

/**
 * IInterface requires asBinder, which supplies the Binder object that represents this delegate
 * whenever it is written into a Parcel.
 */
public interface GoogleMapDelegate extends IInterface {
    void setIndoorEnabled(boolean isEnabled) throws RemoteException;

    void setInfoWindowAdapter(InfoWindowAdapterImpl adapter) throws RemoteException;

    /**
     * Unlike setMyLocationEnabled further down, this variant returns a boolean to the caller
     * instead of void.
     */
    boolean setMyLocationEnabledChecked(boolean isEnabled) throws RemoteException;

    void setOnMarkerDragListener(MarkerDragCallbackImpl bundle) throws RemoteException;

    void setMinZoomPreference(float bundle) throws RemoteException;

    void setLocationSource(LocationSourceImpl bundle) throws RemoteException;

    /**
     * Takes an update handle, such as one returned by CameraUpdateFactoryDelegate, together with a
     * callback object that is passed across to the map side.
     */
    void animateCamera(CameraUpdateHandle bundle,
                       CancelableCallbackImpl cancelableCallbackImpl) throws RemoteException;

    void setOnCameraChangeListener(CameraChangeListenerImpl bundle) throws RemoteException;

    void setMapType(int bundle) throws RemoteException;

    void setLatLngBoundsForCameraTarget(LatLngBounds latLngBounds) throws RemoteException;

    /**
     * Takes the same update handle and callback as animateCamera, plus an int placed between them.
     */
    void animateCameraWithDuration(CameraUpdateHandle cameraUpdate, int bundle,
                                   CancelableCallbackImpl cancelableCallbackImpl) throws RemoteException;

    /**
     * Only the update handle is passed here; unlike the two animate methods, there is no callback
     * argument.
     */
    void moveCamera(CameraUpdateHandle bundle) throws RemoteException;

    void setMapStyle(String bundle) throws RemoteException;

    /**
     * The four ints travel by position only, so implementations and callers must agree on this
     * exact order; a Parcel carries no parameter names to catch a swap.
     */
    void setPadding(int bundle, int top, int mapOverlayEdgePaddingLeft,
                    int mapOverlayEdgePaddingRight) throws RemoteException;

    /**
     * Returns a second delegate rather than a value, so each UI toggle is its own remote call on
     * that object.
     */
    UiSettingsDelegate getUiSettings() throws RemoteException;

    /**
     * Returns a MarkerDelegate that stands for the marker just created from the options data, for
     * use in later calls on it.
     */
    MarkerDelegate addMarker(MarkerOptionsData bundle) throws RemoteException;

    CameraPosition getCameraPosition() throws RemoteException;

    void setOnIndoorStateChangeListener(IndoorStateChangeListenerImpl bundle) throws RemoteException;

    void clear() throws RemoteException;

    void setOnMapClickListener(MapClickListenerImpl bundle) throws RemoteException;

    /**
     * Like addMarker, this returns a delegate for the created polygon instead of an identifier.
     */
    PolygonDelegate addPolygon(PolygonOptionsData bundle) throws RemoteException;

    void setOnMapLongClickListener(MapLongClickListenerImpl bundle) throws RemoteException;

    void setOnMarkerClickListener(MarkerClickListenerImpl bundle) throws RemoteException;

    void setOnInfoWindowClickListener(InfoWindowClickListenerImpl bundle) throws RemoteException;

    void setOnMyLocationButtonClickListener(MyLocationButtonClickListenerImpl bundle) throws RemoteException;

    /**
     * Returns a boolean result, unlike the void setters and clear around it.
     */
    boolean removeGroundOverlay(GroundOverlayData bundle) throws RemoteException;

    void setOnMyLocationChangeListener(MarkerDragListenerImpl bundle) throws RemoteException;

    void setOnPoiClickListener(PoiClickListenerImpl bundle) throws RemoteException;

    void stopAnimation() throws RemoteException;

    void setMaxZoomPreference(float bundle) throws RemoteException;

    void setOnMapLoadedCallback(MapLoadedCallbackImpl bundle) throws RemoteException;

    void setOnCameraIdleListener(CameraIdleListenerImpl bundle) throws RemoteException;

    void setMyLocationEnabled(boolean isEnabled) throws RemoteException;

    void setOnGroundOverlayClickListener(GroundOverlayClickListenerImpl bundle) throws RemoteException;

    void setOnPolylineClickListener(PolylineClickListenerImpl bundle) throws RemoteException;

    void setOnCircleClickListener(CircleClickListenerImpl bundle) throws RemoteException;

    void setBuildingsEnabled(boolean isEnabled) throws RemoteException;

    void setOnInfoWindowLongClickListener(InfoWindowLongClickListenerImpl bundle) throws RemoteException;

    void setOnPolygonClickListener(PolygonClickListenerImpl bundle) throws RemoteException;

    void setOnInfoWindowCloseListener(InfoWindowCloseListenerImpl bundle) throws RemoteException;

    void setOnCameraMoveCanceledListener(CameraMoveCanceledListenerImpl bundle) throws RemoteException;

    void setOnCameraMoveStartedListener(CameraMoveStartedListenerImpl bundle) throws RemoteException;
}
