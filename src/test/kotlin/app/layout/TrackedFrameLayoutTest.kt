/*
 * Checks that TrackedFrameLayout posts its child changes to the main thread: attachView and
 * detachView leave childCount unchanged until ShadowLooper runs the main looper's queue.
 */
package app.layout

import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TrackedFrameLayoutTest {

    @Test
    fun childStoreChangesReachTheViewTreeOnlyOnceTheMainThreadRuns() {
        val layout = TrackedFrameLayout(RuntimeEnvironment.getApplication())
        val child = View(layout.context)

        layout.attachView(child)
        assertEquals("the add is posted, not done in place", 0, layout.childCount)
        // Running the queued main-thread work performs the posted add.
        ShadowLooper.idleMainLooper()
        assertEquals(1, layout.childCount)
        assertSame(child, layout.getChildAt(0))

        layout.detachView(child)
        // The remove is posted as well, so the child is still there.
        assertEquals(1, layout.childCount)
        ShadowLooper.idleMainLooper()
        assertEquals(0, layout.childCount)
    }
}
