package com.dorsavia.android.ui.composables.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.bike.ComponentType
import app.bike.MessageSeverity
import com.dorsavia.android.R
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.text.Text

/** The labels of a bike error event: the component it concerns and its severity (event log and its details). */
object BikeErrorComposables {

    @Composable
    fun showComponentError(component: ComponentType, style: TextStyle) {
        val label = when (component) {
            ComponentType.BATTERY -> R.string.battery
            ComponentType.BATTERY_EXTENDER -> R.string.rangeExtender
            ComponentType.MOTOR -> R.string.motor
            ComponentType.HMI -> R.string.display
            ComponentType.UNSPECIFIED -> R.string.unspecifiedComponent
        }
        Text(text = stringResource(label), style = style, testTag = "error_component")
    }

    /** Notices and warnings in the warning colour, errors and permanent failures in the error colour. */
    @Composable
    fun showSeverityLabel(severity: MessageSeverity) {
        val label = when (severity) {
            MessageSeverity.Notice -> R.string.notice
            MessageSeverity.Warning -> R.string.warning
            MessageSeverity.Error -> R.string.error
            MessageSeverity.PermanentFailure -> R.string.permanentFailure
        }
        val color = if (severity < MessageSeverity.Error) LocalColors.current.tertiary else LocalColors.current.secondaryContainer
        Text(text = stringResource(label), style = LocalTypography.current.label, color = color, testTag = "error_severity")
    }
}
