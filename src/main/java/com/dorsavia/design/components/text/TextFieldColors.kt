/*
 * Maps each visual state of a text field to theme colors and a container Modifier. Callers pick
 * one object per state and call its members inside composition, since every member reads
 * LocalColors.current. The drawn border in modifier() is built apart from the value borderColor()
 * returns, using textFieldShape() at its default 8-unit radius except for Hovered's outer ring.
 * Several states route borderColor and labelColor through placeholderColor, so those values move
 * together.
 */
package com.dorsavia.design.components.text

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dorsavia.design.color.LocalColors

/**
 * Per-state colors and container decoration for a text field, each read from the current theme
 * palette.
 */
sealed class TextFieldColors {

    object Default : TextFieldColors() {
        @Composable
        override fun backgroundColor(): Color = LocalColors.current.primary

        // Single 1-unit border in onSecondary around the default 8-unit rounded shape.
        @Composable
        override fun modifier(): Modifier =
            Modifier.border(1.dp, LocalColors.current.onSecondary, textFieldShape())

        // The border matches the placeholder color, so changing placeholderColor changes both.
        @Composable
        override fun borderColor(): Color = placeholderColor()

        @Composable
        override fun labelColor(): Color = placeholderColor()

        @Composable
        override fun placeholderColor(): Color = LocalColors.current.onSecondary
    }

    /** Disabled is the only state that overrides textColor, giving tertiary in place of secondary. */
    object Disabled : TextFieldColors() {
        @Composable
        override fun backgroundColor(): Color = LocalColors.current.primary

        /**
         * The drawn border takes placeholderColor, tertiary here, while borderColor() reports
         * onSecondary, so the two values differ in this state.
         */
        @Composable
        override fun modifier(): Modifier = Modifier.border(1.dp, placeholderColor(), textFieldShape())

        @Composable
        override fun borderColor(): Color = LocalColors.current.onSecondary

        @Composable
        override fun textColor(): Color = LocalColors.current.tertiary

        @Composable
        override fun labelColor(): Color = placeholderColor()

        @Composable
        override fun placeholderColor(): Color = LocalColors.current.tertiary
    }

    /**
     * Draws an onPrimaryContainer border, but borderColor() resolves through placeholderColor to
     * onSecondary.
     */
    object Error : TextFieldColors() {
        @Composable
        override fun backgroundColor(): Color = LocalColors.current.primary

        @Composable
        override fun modifier(): Modifier =
            Modifier.border(1.dp, LocalColors.current.onPrimaryContainer, textFieldShape())

        @Composable
        override fun borderColor(): Color = placeholderColor()

        @Composable
        override fun labelColor(): Color = placeholderColor()

        @Composable
        override fun placeholderColor(): Color = LocalColors.current.onSecondary
    }

    object Focused : TextFieldColors() {
        @Composable
        override fun backgroundColor(): Color = LocalColors.current.primary

        // The container border matches Default; only borderColor differs, returning secondary.
        @Composable
        override fun modifier(): Modifier =
            Modifier.border(1.dp, LocalColors.current.onSecondary, textFieldShape())

        @Composable
        override fun borderColor(): Color = LocalColors.current.secondary

        @Composable
        override fun labelColor(): Color = placeholderColor()

        @Composable
        override fun placeholderColor(): Color = LocalColors.current.onSecondary
    }

    /**
     * The only state whose background is onPrimary rather than primary, and the only one whose
     * label does not follow placeholderColor.
     */
    object Hovered : TextFieldColors() {
        @Composable
        override fun backgroundColor(): Color = LocalColors.current.onPrimary

        // The inner border uses the placeholder color; a second, outer border in onPrimary is
        // drawn 4 units outside it with a 4-unit radius.
        @Composable
        override fun modifier(): Modifier = Modifier
            .border(1.dp, placeholderColor(), textFieldShape())
            .padding(4.dp)
            .border(1.dp, LocalColors.current.onPrimary, textFieldShape(4.dp))

        @Composable
        override fun borderColor(): Color = placeholderColor()

        @Composable
        override fun labelColor(): Color = LocalColors.current.onPrimary

        /**
         * Feeds both the inner border and borderColor() here, so changing it recolors both.
         */
        @Composable
        override fun placeholderColor(): Color = LocalColors.current.onPrimaryContainer
    }

    /**
     * Draws the same onPrimaryContainer border as Error, yet reports secondary from borderColor(),
     * as Focused does.
     */
    object ReadOnly : TextFieldColors() {
        @Composable
        override fun backgroundColor(): Color = LocalColors.current.primary

        @Composable
        override fun modifier(): Modifier =
            Modifier.border(1.dp, LocalColors.current.onPrimaryContainer, textFieldShape())

        @Composable
        override fun borderColor(): Color = LocalColors.current.secondary

        @Composable
        override fun labelColor(): Color = placeholderColor()

        @Composable
        override fun placeholderColor(): Color = LocalColors.current.onSecondary
    }

    /**
     * Every member must be called from a composable context because each implementation reads
     * LocalColors.current.
     */
    @Composable
    abstract fun backgroundColor(): Color

    /**
     * Each implementation starts from a fresh Modifier, so the result carries only border
     * decoration and no size or layout.
     */
    @Composable
    abstract fun modifier(): Modifier

    @Composable
    abstract fun borderColor(): Color

    /**
     * Open with a secondary default; every state but Disabled inherits this value unchanged.
     */
    @Composable
    open fun textColor(): Color = LocalColors.current.secondary

    @Composable
    abstract fun labelColor(): Color

    /**
     * In most states borderColor and labelColor delegate here, so this is their single source in
     * those states.
     */
    @Composable
    abstract fun placeholderColor(): Color
}
