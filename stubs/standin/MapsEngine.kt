// Stand-in for Google Play services' maps engine, the map renderer that Play services loads as a module (the test host
// has no Play services): its camera-update factory (CameraUpdateFactory's delegate; without it the record screen's first
// camera move throws on the main thread and stops the whole window's composition) and its creator, which MapsInitializer
// and MapView ask for that factory and for each MapView's map (without it the map never loads). Each camera update is a
// value that names its call. A map draws nothing (its view is empty): it keeps its camera position, applies the camera
// updates moved or animated to it at once, then tells its camera listeners as a map does (move started, move, idle; an
// animation's callback finishes), and calls its loaded callback once its view is laid out.
package standin

import android.content.Context
import android.view.View
import androidx.core.view.doOnLayout
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzar
import com.google.android.gms.internal.maps.zzk
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IMapViewDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.internal.zzap
import com.google.android.gms.maps.internal.zzat
import com.google.android.gms.maps.internal.zzcc
import com.google.android.gms.maps.internal.zzd
import com.google.android.gms.maps.internal.zzf
import com.google.android.gms.maps.internal.zzp
import com.google.android.gms.maps.internal.zzt
import com.google.android.gms.maps.internal.zzv
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import java.lang.reflect.Proxy

object MapsEngine {
    private val cameraUpdates = standIn<ICameraUpdateFactoryDelegate> { name, args -> ObjectWrapper.wrap(name to args.toList()) }

    fun install() {
        CameraUpdateFactory.zza(cameraUpdates)
        val engine = standIn<zzf> { name, args ->
            when (name) {
                "zzd" -> 1 // the renderer: the legacy one
                "zze" -> cameraUpdates
                "zzj" -> standIn<zzk> { _, _ -> null } // the bitmap descriptor factory: nothing asks it
                "zzg" -> mapView(ObjectWrapper.unwrap(args[0] as IObjectWrapper) as Context, args[1] as GoogleMapOptions?)
                else -> null // zzm: the renderer's start, logged
            }
        }
        // The creator that zzcc keeps once it has loaded the module, and hands to MapsInitializer and MapView.
        zzcc::class.java.getDeclaredField("zzc").apply { isAccessible = true }.set(null, engine)
    }

    private fun mapView(context: Context, options: GoogleMapOptions?): IMapViewDelegate {
        val view = View(context)
        val map = EngineMap(view, options?.camera ?: CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f))
        return standIn { name, args ->
            when (name) {
                "getView" -> ObjectWrapper.wrap(view)
                "getMapAsync" -> (args[0] as zzat).zzb(map.delegate)
                else -> null // the lifecycle: nothing runs
            }
        }
    }

    private class EngineMap(view: View, var camera: CameraPosition) {
        var moveStarted: zzv? = null
        var move: zzt? = null
        var idle: zzp? = null

        val delegate: IGoogleMapDelegate = standIn { name, args ->
            when (name) {
                "getCameraPosition" -> camera
                "moveCamera" -> apply(args[0], null)
                "animateCameraWithDurationAndCallback" -> apply(args[0], args[2] as zzd?)
                "setOnCameraMoveStartedListener" -> moveStarted = args[0] as zzv?
                "setOnCameraMoveListener" -> move = args[0] as zzt?
                "setOnCameraIdleListener" -> idle = args[0] as zzp?
                "setIndoorEnabled", "setMapStyle" -> false // no indoor maps, no styles
                "getUiSettings" -> standIn<IUiSettingsDelegate> { _, _ -> null } // no controls drawn: its setters do nothing
                "addPolyline" -> standIn<zzar> { _, _ -> null } // no line drawn: its setters and remove do nothing
                "setOnMapLoadedCallback" -> (args[0] as zzap?)?.let { loaded -> view.doOnLayout { loaded.zzb() } }
                else -> null // the other settings and listeners: nothing is drawn or touched
            }
        }

        private fun apply(update: Any?, animation: zzd?) {
            val (call, values) = ObjectWrapper.unwrap(update as IObjectWrapper) as Pair<*, *>
            val target = (values as List<*>)[0]
            camera = when (call) {
                "newCameraPosition" -> target as CameraPosition
                "newLatLng" -> CameraPosition(target as LatLng, camera.zoom, camera.tilt, camera.bearing)
                "newLatLngZoom" -> CameraPosition(target as LatLng, values[1] as Float, camera.tilt, camera.bearing)
                else -> error("$call: no such camera update here")
            }
            moveStarted?.zzb(GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
            move?.zzb()
            animation?.zzc()
            idle?.zzb()
        }
    }

    /** A stand-in of the engine's interface [T]: [answer] answers its calls by name; as a local object it has no binder. */
    private inline fun <reified T> standIn(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            if (method.name == "asBinder") null else answer(method.name, args ?: emptyArray())
        } as T
}
