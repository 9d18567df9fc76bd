package com.dorsavia.android.ui.composables.ridedetails

import android.app.Activity
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import touch.SeriesData

@RunWith(RobolectricTestRunner::class)
class ScrubTouchModifierTest {

    @Test
    fun aScrubEndsWhenTheFingerIsLiftedNotWhileItMoves() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val graph = ChartSurfaceFactory(activity)
        activity.setContentView(graph)
        var stops = 0
        val scrub = ScrubTouchModifier { stops++ }
        graph.chartModifiers.add(scrub)
        assertTrue(scrub.isActive)

        fun touch(action: Int) = scrub.handleTouch(SeriesData().apply {
            event = MotionEvent.obtain(0L, 0L, action, 1f, 1f, 0)
            receiver = graph
        })

        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_MOVE)
        assertEquals(0, stops)
        touch(MotionEvent.ACTION_UP)
        assertEquals(1, stops)
    }
}
