/*
 * Checks GridLinesRenderer. Its static builders turn tick pixel positions into line vertices and
 * band rectangles. A renderer whose services hold a stacked axis draws its horizontal grid with
 * the stroke that the render context makes from the axis' area brush. All collaborators are JDK
 * dynamic proxies that answer by method name.
 */
package app.chart.axis

import android.graphics.Color
import chart.render.RenderContext
import chart.render.RenderSurface
import chart.render.SolidStroke
import chart.render.Stroke
import chart.render2.AxisPainter
import com.ixvevio.core.model.FloatValues
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import overrides.Holder
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class GridLinesRendererTest {

    /**
     * A method the lambda leaves unanswered returns null, or false when its return type is a
     * primitive boolean, because a proxy returning null there would throw.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args) ?: if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    private fun values(vararg v: Float) = FloatValues().apply { v.forEach { add(it) } }
    /**
     * Keeps just the first size() entries of the backing array.
     */
    private fun FloatValues.toList() = getItemsArray().copyOf(size()).toList()

    @Test
    fun eachTickBecomesOneGridLineAcrossThePlot() {
        val lines = FloatValues()
        // Each tick gives one line x1, y, x2, y from 0 to the width 200: 30 gives (0, 30, 200, 30)
        // and 90 gives (0, 90, 200, 90).
        GridLinesRenderer.horizontalBuilder.buildVertices(lines, values(30f, 90f), 200)
        assertEquals(listOf(0f, 30f, 200f, 30f, 0f, 90f, 200f, 90f), lines.toList())
    }

    @Test
    fun bandsAlternateBetweenTicksAndAnOpenBandClosesAtTheFarEdge() {
        val axis = fake<AxisModel> { name, _ -> if (name == "getLayoutWidth") 120 else null }
        val bands = FloatValues()
        // The bands come out as x1, y1, x2, y2 over height 100: one from 0 to 20, then one from 50
        // that no further tick closes, so it ends at the axis' layout width of 120.
        GridLinesRenderer.verticalBuilder.buildSegments(bands, values(20f, 50f), 100, true, axis)
        assertEquals(listOf(0f, 0f, 20f, 100f, 50f, 0f, 120f, 100f), bands.toList())
    }

    @Test
    fun gridLinesOfAStackedAxisAreDrawnWithItsStroke() {
        val style = SolidStroke(Color.GRAY, false, 1f)
        val axis = fake<AxisModel> { name, _ ->
            when (name) { "isStacked" -> true; "getAreaBrush" -> style; else -> null }
        }
        val renderer = GridLinesRenderer()
        // Registers the axis by class in the renderer's services, which is where the renderer
        // looks it up.
        renderer.setListener(Holder(Holder.SERVICES, null).apply { putByClass(AxisModel::class.java, axis) })
        // Fills the renderer's own horizontalGridPoints directly with one line at 40 across 200.
        GridLinesRenderer.horizontalBuilder.buildVertices(renderer.horizontalGridPoints, values(40f), 200)

        val stroke = fake<Stroke> { _, _ -> null }
        val drawn = mutableListOf<FloatArray>()
        // Records only lines drawn with the context's stroke, copying as many floats as the count
        // passed in args[2].
        val surface = fake<RenderSurface> { name, args ->
            if (name == "drawLinesWithStroke" && args!![3] === stroke) drawn += (args[0] as FloatArray).copyOf(args[2] as Int)
            null
        }
        // The stroke is handed back only for the axis' area brush, so a recorded line shows that
        // this brush was used.
        val context = fake<RenderContext> { name, args -> if (name == "getDefaultStroke" && args!![0] === style) stroke else null }
        val painter = AxisPainter()
        // renderTo is given no surface, so its output reaches the surface only through
        // painter.draw afterwards.
        renderer.renderTo(null, context, painter)
        painter.draw(surface, context)

        // Exactly one line is drawn: the single tick at 40, spanning 0 to 200.
        assertArrayEquals(floatArrayOf(0f, 40f, 200f, 40f), drawn.single(), 0f)
    }
}
