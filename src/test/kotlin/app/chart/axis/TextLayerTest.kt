/*
 * Checks how TextLayer draws an axis title. The title's texture is made through the render
 * context, cached, and reused while the layer's bounds keep their size, then replaced once they
 * change. RotatedLeftCanvas lays out the same text with its two measured sides swapped. The
 * context's texture cache is a plain HashMap behind a proxy.
 */
package app.chart.axis

import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import chart.render.Fillable
import chart.render.RenderContext
import chart.render.RenderSurface
import chart.render.TextStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class TextLayerTest {

    /**
     * An unanswered method returns null, or false for a primitive boolean, because a proxy
     * returning null there would throw.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args) ?: if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    @Test
    fun axisTitleIsDrawnFromATextureReusedWhileItsSizeHolds() {
        // The axis answers only its text style, the title "km" and a centred padding gravity.
        val axis = fake<AxisModel> { name, _ ->
            when (name) {
                "getTextStyle" -> TextStyle(12f, Color.BLACK)
                "getLabelText" -> "km"
                "getPadding" -> Gravity.CENTER
                else -> null
            }
        }
        // The render context's texture cache, and the buffers it makes.
        val textures = HashMap<Any, Any>()
        // Each buffer that createBuffer makes reports the width and height it was created with,
        // and is recorded here.
        val made = mutableListOf<Fillable>()
        val context = fake<RenderContext> { name, args ->
            when (name) {
                "getTexture" -> textures[args!![0]!!]
                "putTexture" -> { textures[args!![0]!!] = args[1]!!; null }
                "removeTexture" -> { textures.remove(args!![0]!!); null }
                "createBuffer" -> fake<Fillable> { n, _ -> if (n == "getWidth") args!![0] else if (n == "getHeight") args!![1] else null }
                    .also { made += it }
                else -> null
            }
        }
        val filled = mutableListOf<Fillable>()
        // Records every buffer the layer fills onto the surface.
        val surface = fake<RenderSurface> { name, args -> if (name == "fillRect") filled += args!![0] as Fillable; null }

        val layer = TextLayer()
        layer.prepareText(axis)
        layer.applyGravity(Rect(0, 0, 100, 40), axis)
        layer.draw(surface, context)
        layer.draw(surface, context)
        // Two draws made only one buffer, so the second draw took the cached texture.
        assertEquals(1, made.size)
        // The second draw filled that same first buffer.
        assertSame(made[0], filled[1])

        // Another size: the cached texture is dropped and a new one made.
        layer.bounds.inset(-5, -5)
        // inset(-5, -5) widens and heightens the bounds by 10 each, so the cached texture no
        // longer matches their size.
        layer.draw(surface, context)
        assertEquals(2, made.size)
        // The cache now holds only the new buffer, so the old one was taken out rather than kept
        // beside it.
        assertSame(made[1], textures.values.single())
    }

    @Test
    fun rotatedTitleIsPlacedWithWidthAndHeightSwapped() {
        val style = TextStyle(12f, Color.BLACK)
        val flat = TextLayer().apply { createLayout("Speed km/h", style) }
        val rotated = RotatedLeftCanvas().apply { createLayout("Speed km/h", style) }
        // The two sides differ, so a swap shows in the comparison.
        assertNotEquals(flat.tickLength, flat.tickGap)
        // The rotated layout's gap equals the flat one's length, and its length the flat one's
        // gap.
        assertEquals(flat.tickLength, rotated.tickGap)
        assertEquals(flat.tickGap, rotated.tickLength)
    }
}
