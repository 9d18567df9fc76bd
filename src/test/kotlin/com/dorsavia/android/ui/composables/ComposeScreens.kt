package com.dorsavia.android.ui.composables

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.dorsavia.design.theme.ThemeWrapper
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import kotlin.coroutines.ContinuationInterceptor

/** A screen composed in the app's theme on a Robolectric activity (or [activity]), its nodes found by test tag. */
class ComposeScreen(
    private val activity: ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get(),
    content: @Composable () -> Unit,
) {
    init {
        unstickComposeDispatcher()
        activity.setContent { ThemeWrapper(content) }
        ShadowLooper.idleMainLooper()
    }

    private fun root(view: View): RootForTest? = view as? RootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }

    /**
     * The activity's nodes, then those of each dialog that shows (a dialog has its own window). Each window is laid out
     * first, as its next frame would: Compose lays out a changed tree when the window draws, which Robolectric never does.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun nodes(): List<SemanticsNode> {
        val windows = listOf(activity.window) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!! }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return windows.mapNotNull { root(it.decorView) }.onEach { it.measureAndLayoutForTest() }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** The text of the node tagged [tag]. */
    fun text(tag: String): String =
        nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.config[SemanticsProperties.Text].joinToString()

    fun tags(): List<String> = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }

    /** The [n]-th node tagged [tag], or the nearest clickable node around it (what a tap on it runs). */
    private fun tapped(tag: String, n: Int = 0): SemanticsNode {
        var node: SemanticsNode? = nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }[n]
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        return node
    }

    /** Runs the click action of the [n]-th node tagged [tag], or of the nearest clickable node around it, as a tap does. */
    fun click(tag: String, n: Int = 0) {
        tapped(tag, n).config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /** The bounds in the window (also off screen), in dp, of the [n]-th node tagged [tag], or with [row] of the clickable row around it. */
    fun bounds(tag: String, n: Int = 0, row: Boolean = false): Rect {
        val node = if (row) tapped(tag, n) else nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }[n]
        val density = activity.resources.displayMetrics.density
        return Rect(node.positionInRoot / density, node.size.toSize() / density)
    }

    /** Types [text] into the [index]-th text field of the screen, as the keyboard does. */
    fun type(index: Int, text: String) {
        val fields = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        fields[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        ShadowLooper.idleMainLooper()
    }

    companion object {
        /**
         * Robolectric drops the main looper's messages between tests: a dispatch that Compose's main-thread
         * dispatcher posted as an earlier test ended is lost while its "scheduled" flags stay set, and no
         * coroutine it runs (effects, recomposition) would start again. Cleared before each screen.
         */
        fun unstickComposeDispatcher() {
            val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
            for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
                dispatcher.javaClass.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
    }
}
