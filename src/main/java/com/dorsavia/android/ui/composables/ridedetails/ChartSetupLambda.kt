/*
 * Builds one complete ride-metric chart on a given surface. It configures a hidden x axis with a
 * custom label provider and a y axis whose ticks depend on the graph type. It then builds a series
 * renderer with a stroke, a gradient fill and a scrub tooltip, and starts a one-second reveal
 * animation on the main thread. Finally it installs both axes, the series and a touch modifier
 * that reports the end of scrubbing. The two callbacks carry scrubbing state out: onStartScrub
 * goes through the tooltip factory, and onStopScrub goes through ScrubTouchModifier.
 */
package com.dorsavia.android.ui.composables.ridedetails

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.view.animation.DecelerateInterpolator
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.text.TextStyle
import animation.builder.DisposeOnStartListener as AnimationStateListener
import animation.builder.RestartAnimatorTask as AnimatorStartRunnable
import animation.builder.AnimatorBuilder
import drawing.ChartDrawable
import animator.SeriesAnimatorListener
import animator.SeriesUpdateListener
import lifecycle.Attachables as AttachUtils
import app.chart.axis.NumericAxis
import app.bike.AssistLevel
import com.ixvevio.charting.model.AxisCollection
import com.ixvevio.charting.model.ChartModifierCollection
import com.ixvevio.charting.model.RenderableSeriesCollection
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.GraphDataSeries
import com.dorsavia.android.utils.dpToPixels
import com.dorsavia.android.utils.UnitSystem
import com.dorsavia.design.components.graphtags.GraphType
import com.dorsavia.turbowrapper.util.ColorUtils
import util.ChartUtils as TypeGuard
import kotlin.jvm.internal.Lambda
import app.chart.modifier.ModifierGroup
import ranges.DoubleRange
import chart.render.LinearGradientBrush
import chart.render.SolidStroke
import app.chart.series.ChartSeriesRenderer
import app.chart.view.ChartSurfaceView
import app.nativelib.UiThread as MainThreadHandler

class ChartSetupLambda(
    private val onStopScrub: () -> Unit,
    private val showXAxis: Boolean,
    private val styledBackgroundColor: Int,
    private val styledPrimaryColor: Int,
    private val scrubbingTextStyle: TextStyle,
    private val scrubbingTypeFace: Typeface,
    private val unitSystem: UnitSystem,
    private val graphDataSeries: GraphDataSeries,
    private val styledSurfaceColor: Int,
    private val graphColor: Long,
    private val onStartScrub: (Int) -> Unit,
    private val availableAssistModes: List<AssistLevel>
) : Lambda<Unit>(1), (ChartSurfaceView) -> Unit {
    /**
     * Runs once per surface instance it is given. Every axis, series and modifier is created fresh
     * here, so calling it again replaces the previous chart contents rather than merging with
     * them.
     */
    override fun invoke(ixveVioSurface: ChartSurfaceView) {
        val context = ixveVioSurface.context
        // Grid lines, ticks and built-in labels are all turned off. Any x-axis text comes only
        // from the label provider attached below, and only when showXAxis is true.
        val xAxis = NumericAxis(context).apply {
            this.axisVisible.setValue(showXAxis)
            this.majorGridLinesVisible.setValue(false)
            this.minorGridLinesVisible.setValue(false)
            this.majorTicksVisible.setValue(false)
            this.minorTicksVisible.setValue(false)
            this.labelsVisible.setValue(false)

            // The font size of the scrubbing style is reused as a raw float. Axis labels and
            // tooltips therefore share one text size.
            val labelTextSize = scrubbingTextStyle.fontSize.value

            val labelStyle = AxisLabelStyle(
                styledBackgroundColor,
                styledPrimaryColor,
                labelTextSize,
                scrubbingTypeFace,
                unitSystem,
                showXAxis
            )
            // Swap the label provider: detach the old one before attaching the new one
            val oldProvider = this.axisViewProvider
            // The old provider is detached before the new one is attached, so the axis never holds
            // two attached providers. The reference check skips the swap when the same instance is
            // already installed.
            if (oldProvider !== labelStyle) {
                AttachUtils.detach(this, oldProvider)
                this.axisViewProvider = labelStyle
                AttachUtils.attach(this, labelStyle)
                this.invalidateElement(true)
            }
        }

        val yAxis = NumericAxis(context).apply {
            val data = graphDataSeries
            // Pads the y range by 0.05 at both ends so the line does not touch the top or bottom
            // edge. The axis is invalidated only when the stored instance differs.
            val growBy = DoubleRange(0.05, 0.05)
            if (this.growBy !== growBy) {
                this.growBy = growBy
                this.invalidateElement(true)
            }
            this.axisVisible.setValue(false)
            this.minorGridLinesVisible.setValue(false)
            this.majorGridLinesVisible.setValue(false)
            this.majorTicksVisible.setValue(false)
            this.minorTicksVisible.setValue(false)
            this.labelsVisible.setValue(false)

            // Assist-mode graphs plot discrete levels, so automatic ticks are replaced by a fixed
            // step of 1.0. This gives every whole level its own grid line, drawn as a thin
            // surface-coloured line.
            if (data.graphType == GraphType.AssistModes) {
                this.autoTicks.setValue(false)
                // requireInstance checks that the delta is a boxed Double before it is stored, and
                // fails with the given message otherwise. The minor delta below follows the same
                // rule.
                this.majorDelta.setValue(
                    TypeGuard.requireInstance(
                        1.0,
                        "Expected an instance of the %s type as Major Delta.",
                        Double::class.javaObjectType
                    ) as Comparable<*>
                )
                this.minorDelta.setValue(
                    TypeGuard.requireInstance(
                        1.0,
                        "Expected an instance of the %s type as Minor Delta.",
                        Double::class.javaObjectType
                    ) as Comparable<*>
                )
                this.minorTicksVisible.setValue(true)
                // Major grid lines are 0.5 dp wide, converted to pixels for the current screen.
                val axisBorderStyle = SolidStroke(
                    styledSurfaceColor,
                    false,
                    context.dpToPixels(0.5f).toFloat()
                )
                this.majorGridLineStyle.setValue(axisBorderStyle)
            }
        }

        val seriesModel = ChartSeriesRenderer().also {
            with(graphDataSeries) {
                it.setDataSeries(dataSeries)
                // Only continuous metrics get an area fill. Assist-mode series are drawn as a bare
                // line.
                if (graphType != GraphType.AssistModes) {
                    // The fill fades from graphColor at 20% alpha to fully transparent. graphColor
                    // is a packed Compose colour, so it is read as ULong before the alpha is
                    // changed.
                    val graphGradient = LinearGradientBrush(
                        0.5f, 0.5f,
                        ColorUtils.toColorInt(ComposeColor(graphColor.toULong()).copy(alpha = 0.2f)),
                        ColorUtils.toColorInt(ComposeColor(graphColor.toULong()).copy(alpha = 0.0f)),
                    )
                    it.primaryCalculator.setValue(graphGradient)
                }

                // The line itself uses the full-opacity graph colour at 2 dp width.
                val strokeOptions = SolidStroke(
                    ColorUtils.toColorInt(graphColor),
                    false,
                    context.dpToPixels(2f).toFloat()
                )
                it.strokeHolder.setValue(strokeOptions)

                // Hit testing feeds the scrub tooltip. The factory gets the same colours, typeface
                // and units as the axis labels, and calls onStartScrub when scrubbing begins.
                it.setHitTestProvider(
                    ScrubTooltipFactory(
                        styledBackgroundColor,
                        styledPrimaryColor,
                        scrubbingTextStyle.fontSize.value,
                        scrubbingTypeFace,
                        unitSystem,
                        graphType,
                        onStartScrub,
                        availableAssistModes
                    )
                )
            }
        }

        context.resources.displayMetrics

        // Animate the series in and start the animator on the main thread
        val animationBuilder = AnimatorBuilder.AnimatorBuilderImpl(seriesModel).apply {
            // The series is revealed over 1000 ms with a decelerating curve, so it starts fast and
            // settles slowly.
            drawable = ChartDrawable()
            interpolator = DecelerateInterpolator()
            duration = 1000L
        }
        // The animator takes its target, drawable, value range, duration, interpolator and
        // evaluator from the builder. Any setting changed on the builder above therefore carries
        // into the ValueAnimator.
        val animatedSeries = animationBuilder.target
        val animationState = animatedSeries.suspender
        val handlers = animationBuilder.drawable
        val values = animationBuilder.range
        val animator = ValueAnimator.ofFloat(*values)
        animator.addUpdateListener(SeriesUpdateListener(handlers, animatedSeries))
        animator.addListener(SeriesAnimatorListener(animatedSeries, handlers, values))
        animator.setDuration(animationBuilder.duration)
        animator.setStartDelay(0L)
        animator.setInterpolator(animationBuilder.interpolator)
        animator.setEvaluator(animationBuilder.evaluator)
        // This listener receives the series' suspender as the animation starts.
        animator.addListener(AnimationStateListener(animationState))
        // The start is posted to the main-thread handler instead of being called directly, because
        // ValueAnimator must start on a Looper thread.
        MainThreadHandler.handler.post(AnimatorStartRunnable(animator))

        // Scrubbing stops when this modifier sees the finger lift.
        val scrubTouchModifier = ScrubTouchModifier(onStopScrub)
        ixveVioSurface.setXAxes(AxisCollection().apply { add(xAxis) })
        ixveVioSurface.setYAxes(AxisCollection().apply { add(yAxis) })
        ixveVioSurface.setRenderableSeries(RenderableSeriesCollection().apply { add(seriesModel) })
        // The touch modifier is wrapped in an enabled group named "scrubbers". Both the group and
        // the modifier must be enabled for touches to reach it.
        ixveVioSurface.setChartModifiers(ChartModifierCollection().apply {
            add(ModifierGroup().apply {
                this.modifiers.add(scrubTouchModifier.apply {
                    enabled = true
                })
                groupName = "scrubbers"
                enabled = true
            })
        })

        // A transparent border hides the frame around the series area.
        ixveVioSurface.setRenderableSeriesAreaBorderStyle(
            SolidStroke(
                Color.TRANSPARENT,
                true,
                1f
            )
        )
        ixveVioSurface.setTheme(R.style.IxveVio_Specialized)
        ixveVioSurface.setBackgroundColor(styledBackgroundColor)
        // Sets the modifier's paint to a 2 dp stroke, matching the width of the series line.
        scrubTouchModifier.paint.setStrokeWidth(
            context.dpToPixels(
                2f
            ).toFloat()
        )
    }
}
