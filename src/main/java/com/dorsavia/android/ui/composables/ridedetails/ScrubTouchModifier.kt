/*
 * A paint modifier that reports the end of a scrub gesture through onStopScrub, while keeping the
 * base touch handling.
 */
package com.dorsavia.android.ui.composables.ridedetails

import android.view.MotionEvent
import touch.SeriesData
import app.chart.modifier.PaintModifier

class ScrubTouchModifier(val onStopScrub: () -> Unit) : PaintModifier() {
    override fun handleTouch(args: SeriesData) {
        // The base handling runs first, so the modifier still draws and tracks touches. Only
        // ACTION_UP triggers the callback; a null event is skipped.
        super.handleTouch(args)
        // Scrubbing ends when the finger is lifted
        (args.event as MotionEvent?)?.let {
            if (it.action == MotionEvent.ACTION_UP) {
                onStopScrub()
            }
        }
    }
}
