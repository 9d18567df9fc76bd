// Stand-in for Google Play services' maps engine, which makes the camera updates (CameraUpdateFactory's delegate;
// the test host has no Play services): without it the record screen's first camera move throws on the main thread
// and stops the whole window's composition. Each update is a value that names its call (there is no map to move).
package standin

import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import java.lang.reflect.Proxy

object MapsEngine {
    fun install() {
        val engine = Proxy.newProxyInstance(ICameraUpdateFactoryDelegate::class.java.classLoader, arrayOf(ICameraUpdateFactoryDelegate::class.java)) { _, method, args ->
            if (method.name == "asBinder") null else ObjectWrapper.wrap(method.name to args?.toList())
        }
        CameraUpdateFactory.zza(engine as ICameraUpdateFactoryDelegate)
    }
}
