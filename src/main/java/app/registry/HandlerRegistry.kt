/*
 * Keeps two untyped slots, handlerMap and fallback, whose contents depend on the constructor used,
 * and each method casts them to the types it needs. With kind 3, handlerMap maps names to
 * registered groups, and dispatch sends q_2 events to the group for their name or to the y_2
 * fallback. The lazy-context constructor backs resolveClass, which finds a class through its outer
 * class or its parent package. remove drops an entry from handlerMap together with the fallback
 * entry keyed by its value.
 */
package app.registry

import androidx.compose.material.ripple.b_2
import androidx.compose.material.ripple.n_2
import androidx.compose.ui.node.b0_2
import com.google.android.gms.internal.measurement.d0_2
import com.google.android.gms.internal.measurement.e0_2
import com.google.android.gms.internal.measurement.f0_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.k3_2
import com.google.android.gms.internal.measurement.p_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.v_2
import com.google.android.gms.internal.measurement.w_2
import com.google.android.gms.internal.measurement.x_2
import com.google.android.gms.internal.measurement.y_2
import retrofit2.z_2
import java.util.Collections
import kotlin.collections.a0_2
import kotlin.reflect.jvm.internal.impl.load.java.components.h_2
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.m_2

class HandlerRegistry {
    /**
     * Declared Any? so every constructor can store its own kind of object; calling a method meant
     * for another constructor's layout fails its cast with ClassCastException.
     */
    val handlerMap: Any?
    val fallback: Any?

    constructor(context: kotlin.reflect.jvm.internal.impl.load.java.lazy.f_2?) {
        val cache = h_2.a
        handlerMap = context
        fallback = cache
    }

    constructor(owner: q.f_2?, node: b0_2?) {
        handlerMap = owner
        fallback = node
    }

    constructor(response: z_2<*>?, error: Throwable?) {
        handlerMap = response
        fallback = error
    }

    constructor(source: s6.a_2?) {
        fallback = Collections.synchronizedMap(HashMap<Any?, Any?>())
        handlerMap = source
    }

    /** kind が 3 のときだけ既定のハンドラを登録し、それ以外は空のマップを二つ持つ。 */
    constructor(kind: Int) {
        if (kind != 3) {
            handlerMap = LinkedHashMap<Any?, Any?>()
            fallback = LinkedHashMap<Any?, Any?>()
        } else {
            // Assigned before the register calls below, which write into this map.
            handlerMap = HashMap<String, w_2>()
            fallback = y_2(1)
            // Order matters: a group registered later under a name already taken replaces the
            // earlier one for that name.
            register(v_2())
            register(x_2(0))
            register(y_2(0))
            register(x_2(1))
            register(d0_2())
            register(x_2(2))
            register(e0_2())
        }
    }

    fun remove(indicationInstance: b_2) {
        @Suppress("UNCHECKED_CAST")
        val instances = handlerMap as MutableMap<Any?, Any?>
        // The stored value keys the paired fallback entry; when it is absent, fallback is left
        // alone.
        val host = instances[indicationInstance] as n_2?
        if (host != null) {
            @Suppress("UNCHECKED_CAST")
            (fallback as MutableMap<Any?, Any?>).remove(host)
        }
        instances.remove(indicationInstance)
    }

    /** 外側のクラスがあればそのスコープから、なければ親パッケージから解決する。 */
    fun resolveClass(javaClass: ld.g_2): kotlin.reflect.jvm.internal.impl.descriptors.e_2? {
        val fqName = javaClass.e()
        if (fqName != null) {
            javaClass.L()
        }
        val outerClass = javaClass.u()
        // A nested class resolves through its outer class first, recursively, then by name in that
        // class's inner scope; null at any step yields null.
        if (outerClass != null) {
            val outerDescriptor = resolveClass(outerClass)
            val innerScope = outerDescriptor?.G0()
            val classifier = innerScope?.e(javaClass.name, id.c_2.FROM_JAVA_LOADER)
            return classifier as? kotlin.reflect.jvm.internal.impl.descriptors.e_2
        }
        // Checked after the outer-class branch, so only top-level classes need a name here.
        if (fqName == null) {
            return null
        }
        val context = handlerMap as kotlin.reflect.jvm.internal.impl.load.java.lazy.f_2
        val parentFqName = fqName.e()
        val packageFragment: m_2? = a0_2.E1(context.a(parentFqName))
        if (packageFragment != null) {
            val memberScope = packageFragment.C.d
            return memberScope.v(javaClass.name, javaClass)
        }
        return null
    }

    /** ハンドラが扱う各名前にハンドラを登録する。 */
    fun register(interactors: w_2) {
        @Suppress("UNCHECKED_CAST")
        (interactors.a as ArrayList<f0_2>).forEach { handler ->
            val key = handler.e().toString()
            @Suppress("UNCHECKED_CAST")
            (handlerMap as MutableMap<String, w_2>)[key] = interactors
        }
    }

    /** 名前で登録されたハンドラに処理を委譲し、未登録の名前はフォールバックで処理する。 */
    fun dispatch(definition: k3_2, event: p_2): p_2 {
        f4_2.c(definition)
        // Only q_2 events are routed; any other event is returned unchanged.
        return when (event) {
            is q_2 -> {
                val key = event.a
                val value = event.b
                @Suppress("UNCHECKED_CAST")
                val handlers = handlerMap as Map<String, w_2>
                // The y_2 cast holds only for the kind-3 constructor, so with any other
                // constructor an unregistered name throws ClassCastException.
                val handler: w_2 = if (handlers.containsKey(key)) handlers[key] as w_2 else fallback as y_2
                handler.a(key, definition, value)
            }
            else -> event
        }
    }
}
