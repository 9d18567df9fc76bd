package com.dorsavia.android.ui.composables.ridedetails

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import app.chart.modifier.ModifierGroup
import chart.modifier.CompositeModifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScrubTouchModifierTest {
    private var stops = 0
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val graph = ChartSurfaceFactory(activity).also { activity.setContentView(it) }
    private val scrub = ScrubTouchModifier { stops++ }.also { graph.chartModifiers.add(it) }

    /** A touch on the graph, which its modifier collection hands to the scrub modifier. */
    private fun touch(action: Int, y: Float = 1f) = graph.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, 1f, y, 0))

    @Test
    fun aScrubEndsWhenTheFingerIsLiftedNotWhileItMoves() {
        assertTrue(scrub.isActive)
        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_MOVE)
        assertEquals(0, stops)
        touch(MotionEvent.ACTION_UP)
        assertEquals(1, stops)
    }

    /** The scrub line (the scrub modifier's line cursor) is drawn with its paint at the finger, and no more once it is lifted. */
    @Test
    fun theScrubLineFollowsTheFingerUntilItIsLifted() {
        val lines = mutableListOf<RectF>()
        val canvas = object : Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            override fun drawPath(path: Path, paint: Paint) {
                assertSame(scrub.paint, paint)
                lines += RectF().also { path.computeBounds(it, true) }
            }
        }
        val overlay = (scrub.seriesModifier as CompositeModifier).lineCursor.overlay
        // The plot area, set here: the chart's layout gives it only to a surface with axes.
        graph.modifierSurface.setBounds(0, 0, 100, 100)
        touch(MotionEvent.ACTION_DOWN, y = 30f)
        touch(MotionEvent.ACTION_MOVE, y = 40f)
        overlay.onDraw(canvas)
        // No cursor axis on the surface: the line runs across the graph at the finger's height.
        assertEquals(listOf(RectF(0f, 40f, 100f, 40f)), lines)
        touch(MotionEvent.ACTION_UP, y = 40f)
        lines.clear()
        overlay.onDraw(canvas)
        assertTrue(lines.isEmpty())
    }

    /** ChartSetupLambda's group of scrubbers: a touch that one has handled reaches another only if it receives handled touches. */
    @Test
    fun aHandledTouchReachesOnlyTheScrubbersThatReceiveHandledTouches() {
        graph.chartModifiers.remove(scrub)
        graph.modifierSurface.setBounds(0, 0, 100, 100)
        var laterStops = 0
        val later = ScrubTouchModifier { laterStops++ }
        graph.chartModifiers.add(ModifierGroup().apply { modifiers.add(ScrubTouchModifier {}); modifiers.add(later) })
        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_UP)
        assertEquals(0, laterStops)
        later.enabled = true
        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_UP)
        assertEquals(1, laterStops)
    }
}
