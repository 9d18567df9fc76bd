/*
 * Immutable description of a named display screen, its pause flag and its layout.
 */
package app.bike

data class DisplayScreen(
    val name: String,
    val isPauseScreen: Boolean,
    val layout: DisplayScreenLayout,
)
