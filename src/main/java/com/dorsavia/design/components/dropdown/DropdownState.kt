/*
 * Models the visual states of a dropdown field as a closed set of variants, each supplying an icon
 * drawable, its colors and a border modifier. Colors and shapes are read from the LocalColors and
 * LocalShapes composition locals when called, so every style member is @Composable and resolves
 * against the theme in effect at the call site. DefaultState and RestingState describe the closed
 * field, ActiveState wraps the state it replaced while the body is visible, and ErrorState carries
 * a message.
 */
package com.dorsavia.design.components.dropdown

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dorsavia.design.R
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalShapes

sealed class DropdownState {
    /**
     * Drawable resource for the trailing icon; the closed states use ic_dropdown and ActiveState
     * switches to ic_dropup.
     */
    abstract val iconRes: Int

    object DefaultState: DropdownState() {
        override val iconRes = R.drawable.ic_dropdown

        @Composable
        override fun borderColor() = iconColor()

        @Composable
        override fun backgroundColor() = LocalColors.current.primary

        @Composable
        override fun contentColor() = iconColor()

        @Composable
        override fun iconColor() = LocalColors.current.onSecondary

        /**
         * Copying with a single CornerSize sets all four corners of the theme's large shape to
         * 8.dp; the stroke uses onPrimaryContainer rather than borderColor().
         */
        @Composable
        override fun modifier() = Modifier
            .border(1.dp, LocalColors.current.onPrimaryContainer, LocalShapes.current.large.copy(CornerSize(8.dp)))
    }

    /**
     * Shown while the dropdown menu is closed and a value is set
     *
     * @property hint The current value being displayed in the dropdown
     */
    data class RestingState(val hint: String): DropdownState() {
        override val iconRes = R.drawable.ic_dropdown

        @Composable
        override fun borderColor() = iconColor()

        @Composable
        override fun backgroundColor() = LocalColors.current.primary

        @Composable
        override fun contentColor() = LocalColors.current.secondary

        @Composable
        override fun iconColor() = LocalColors.current.onSecondary

        @Composable
        override fun modifier() = Modifier
            .border(1.dp, LocalColors.current.onPrimaryContainer, LocalShapes.current.large.copy(CornerSize(8.dp)))

        /**
         * Replaces the generated data-class text with a shorter name, e.g. RestingState("Size")
         * prints Resting(hint=Size).
         */
        override fun toString() = "Resting(hint=$hint)"
    }

    /**
     * Appears when the Dropdown body becomes visible
     *
     * @property previousState The previous non-focused state
     */
    data class ActiveState(
        val previousState: DropdownState
    ): DropdownState() {
        override val iconRes = R.drawable.ic_dropup

        @Composable
        override fun borderColor() = iconColor()

        @Composable
        override fun backgroundColor() = LocalColors.current.primary

        @Composable
        override fun contentColor() = LocalColors.current.secondary

        @Composable
        override fun iconColor() = LocalColors.current.onSecondary

        /**
         * Unlike the closed states, the border here is drawn in iconColor(), which is onSecondary.
         */
        @Composable
        override fun modifier() = Modifier
            .border(1.dp, iconColor(), LocalShapes.current.large.copy(CornerSize(8.dp)))

        /**
         * The wrapped state's own toString is nested, so ActiveState(RestingState("Size")) prints
         * Active(previousState=Resting(hint=Size)).
         */
        override fun toString() = "Active(previousState=$previousState)"
    }

    /**
     * Error state of the Dropdown
     *
     * @property errorMessage The error message
     */
    data class ErrorState(val errorMessage: String): DropdownState() {
        /**
         * 0 is Android's null resource id, so this state names no icon drawable.
         */
        override val iconRes = 0

        @Composable
        override fun borderColor() = contentColor()

        @Composable
        override fun backgroundColor() = LocalColors.current.primary

        @Composable
        override fun contentColor() = LocalColors.current.onSecondary

        @Composable
        override fun iconColor() = LocalColors.current.tertiary

        /**
         * The stroke uses iconColor(), which is tertiary, while borderColor() resolves to
         * contentColor(), which is onSecondary.
         */
        @Composable
        override fun modifier() = Modifier
            .border(1.dp, iconColor(), LocalShapes.current.large.copy(CornerSize(8.dp)))

        override fun toString() = "Error(errorMessage=$errorMessage)"
    }

    /**
     * These style members read composition locals, so they may only be called from inside a
     * composable.
     */
    @Composable
    abstract fun backgroundColor(): Color

    @Composable
    abstract fun contentColor(): Color

    @Composable
    abstract fun borderColor(): Color

    @Composable
    abstract fun iconColor(): Color

    @Composable
    abstract fun modifier(): Modifier
}
