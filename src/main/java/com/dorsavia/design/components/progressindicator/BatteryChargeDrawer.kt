package com.dorsavia.design.components.progressindicator

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.dp
import kotlin.math.abs

/**
 * Draws the charge bar inside the battery outline; the bar is full while reading.
 */
class BatteryChargeDrawer(
    private val isReading: Boolean,
    private val chargeFractional: Float,
    private val batteryChargeColor: Color
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val isReading = isReading
        val chargeFractional = chargeFractional
        val batteryChargeColor = batteryChargeColor
        with(drawScope) {
            val canvasBounds = size.toRect()
            val horizontalPadding = 2.dp.toPx()
            val verticalPadding = 1.dp.toPx()
            val verticalGap = 1.5.dp.toPx()
            val endCapWidth = 3.dp.toPx()

            // These box dimensions are measured from the canvas centre, so the bar's top-left is
            // centre minus this offset.
            val chargeBoxWidth = canvasBounds.center.x - horizontalPadding - verticalPadding
            val chargeBoxHeight = canvasBounds.center.y - horizontalPadding - verticalGap

            val chargeBoxSize = Offset(chargeBoxWidth, chargeBoxHeight)

            // The width left after both side insets and the end cap is scaled by the charge; while
            // reading the scale is 1, so the bar is full. With a 40px canvas, 2px and 1px paddings
            // and a 3px cap, the box width is 17, leaving 34 - 3 = 31px before scaling.
            val chargeBarTargetWidth =
                (abs(chargeBoxWidth) * 2 - endCapWidth) *
                    (if (isReading) 1.0f else chargeFractional)

            // The height is what remains after twice the vertical inset, so the bar is centred
            // vertically.
            val chargeBarTargetHeight =
                abs(chargeBoxHeight) * 2

            // Offsets from the centre by the inset, giving the same margin on the left and top.
            val chargeBarTargetOffset = canvasBounds.center - chargeBoxSize

            val chargeBarTargetSize = Size(
                width = chargeBarTargetWidth,
                height = chargeBarTargetHeight
            )

            val chargeBarCornerRadius = 1.dp.toPx()

            drawRoundRect(
                color = batteryChargeColor,
                topLeft = chargeBarTargetOffset,
                size = chargeBarTargetSize,
                cornerRadius = CornerRadius(chargeBarCornerRadius, chargeBarCornerRadius),
                style = Fill
            )
        }
    }
}
