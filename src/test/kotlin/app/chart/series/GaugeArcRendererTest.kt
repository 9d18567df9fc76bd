/*
 * Checks the order in which the gauge renderer draws donut segments and how far it shifts a
 * pushed-out one. RecordingCanvas overrides drawPath and translate to record each call instead of
 * drawing. segment stores a start angle in x, a sweep in y, a fill brush in style, an optional
 * outline stroke in alignment and the pushed-out flag in visible. The renderer is given the canvas
 * and ring state through draw before drawSegments runs.
 */
package app.chart.series

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import chart.render.SolidBrush
import chart.render.SolidStroke
import chart.renderable.ScaleState
import chart.renderable.TextLabel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GaugeArcRendererTest {

    /** Records what the renderer draws: each path's paint colour and style, and each shift. */
    private class RecordingCanvas : Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
        val paths = mutableListOf<Pair<Int, Paint.Style>>()
        val shifts = mutableListOf<Pair<Float, Float>>()
        /**
         * Only the paint's colour and style are kept, so the assertion compares calls in order.
         */
        override fun drawPath(path: Path, paint: Paint) { paths += paint.color to paint.style }
        override fun translate(dx: Float, dy: Float) { shifts += dx to dy }
    }

    private fun segment(start: Float, sweep: Float, fill: Int, outline: Int?, pushedOut: Boolean) = TextLabel().apply {
        x = start
        y = sweep
        style = SolidBrush(fill)
        // A null outline leaves alignment null, so that segment draws no outline path.
        alignment = outline?.let { SolidStroke(it, true, 2f) }
        visible = pushedOut
    }

    @Test
    fun donutSegmentsAreFilledThenOutlinedAndTheSelectedOneIsPushedOut() {
        // A ring of outer radius 80 and inner radius 40 around (100, 100), 20 px thick.
        val state = ScaleState().apply { anchorPoint.set(100f, 100f); left = 80f; bottom = 20f; scale = 40f }
        val canvas = RecordingCanvas()
        val renderer = GaugeArcRenderer()
        // drawSegments takes no canvas, yet its paths appear on this one, so draw must come first.
        renderer.draw(canvas, state)

        renderer.drawSegments(arrayListOf(
            segment(0f, 90f, Color.RED, null, pushedOut = false),
            segment(90f, 270f, Color.BLUE, Color.WHITE, pushedOut = true)), 10f)

        // Three paths for two segments: the red one has no outline and adds only its fill.
        assertEquals(
            listOf(Color.RED to Paint.Style.FILL, Color.BLUE to Paint.Style.FILL, Color.WHITE to Paint.Style.STROKE),
            canvas.paths)
        // The pushed-out segment moves 10 px along its mid angle (225 degrees).
        val (dx, dy) = canvas.shifts.single()
        // Mid angle 90 + 270 / 2 = 225 degrees; 10 × cos 225° = 10 × −0.7071 = −7.071, and the
        // same for sine.
        assertEquals(-7.071f, dx, 1e-3f)
        assertEquals(-7.071f, dy, 1e-3f)
    }
}
