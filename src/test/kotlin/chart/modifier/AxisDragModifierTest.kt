/*
 * Checks that dragging along an axis label sets its text from the axis value under the finger,
 * anchors it at the finger and attaches or detaches it on the axis's tick provider. The axis, that
 * provider and the modifier's target are java.lang.reflect.Proxy objects answering from lambda
 * maps, next to real Views from Robolectric's application context. The provider's calls are
 * recorded in order, so the test sees one attach on the first drag inside the axis and a detach
 * once the drag leaves its width.
 */
package chart.modifier

import android.view.View
import org.robolectric.RuntimeEnvironment
import app.chart.axis.AxisLabelView
import app.chart.axis.AxisModel
import app.chart.axis.CursorValueHolder
import app.chart.axis.TickProvider
import app.chart.coordinates.ArrayConverter
import app.chart.modifier.ModifierSurfaceListener
import app.chart.view.ModifierSurface
import app.layout.OrderedLayout.OrderedLayoutParams
import android.graphics.PointF
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AxisDragModifierTest {
    private val context = RuntimeEnvironment.getApplication()

    /** A stand-in of the given interface: answers come from the map, other calls get a default. */
    private inline fun <reified T> fake(answers: Map<String, (Array<Any?>?) -> Any?>): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answers[m.name]?.invoke(args) ?: when (m.returnType) {
                // A proxy method with a primitive return type cannot hand back null (the proxy
                // would throw NullPointerException on unboxing), so unanswered Boolean, Int and
                // Float calls get false, 0 or 0f.
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 0
                Float::class.javaPrimitiveType -> 0f
                else -> null
            }
        } as T

    @Test
    fun dragInsideTheAxisShowsTheValueThereAndLeavingHidesIt() {
        val hostCalls = mutableListOf<String>()
        // The map's lambdas return null, so these calls fall through to the default, which is null
        // and fits their void returns.
        val tooltipHost = fake<TickProvider>(mapOf(
            "attachView" to { _ -> hostCalls += "attach"; null },
            "detachView" to { _ -> hostCalls += "detach"; null }))
        // A horizontal axis of 200 px showing 0..100.
        val mapper = ArrayConverter().apply { horizontal = true; maxInput = 100.0; maxOutput = 200.0 }
        val axisView = View(context)
        val axis = fake<AxisModel>(mapOf(
            "getMarkerStyle" to { _ -> mapper },
            "getView" to { _ -> axisView },
            "isLabelsVisible" to { _ -> true },
            "getLayoutWidth" to { _ -> 200 },
            "getTickProvider" to { _ -> tooltipHost },
            "formatLabel" to { a -> "v=${a!![0]}" }))
        val surfaceView = View(context)
        val modifier = AxisDragModifier(ModifierSurfaceListener::class.java)
        modifier.target = fake<ModifierSurfaceListener>(mapOf(
            "getModifierSurface" to { _ -> fake<ModifierSurface>(mapOf("getView" to { _ -> surfaceView })) }))
        val label = AxisLabelView(context, CursorValueHolder(axis))

        modifier.dragAlongAxis(label, PointF(50f, 10f))
        // 50 px of the 200 px horizontal span maps onto 0..100 as 25.0, which formatLabel prints
        // as v=25.0.
        assertEquals("v=25.0", label.text.toString())
        assertEquals(listOf("attach"), hostCalls)
        val params = label.layoutParams as OrderedLayoutParams
        assertEquals(50, params.anchorX)

        // 250 px lies past the axis's 200 px layout width, so the same label is now detached from
        // the provider, after the single attach from the first drag.
        modifier.dragAlongAxis(label, PointF(250f, 10f))
        assertEquals(listOf("attach", "detach"), hostCalls)
    }
}
