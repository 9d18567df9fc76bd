/*
 * Holds a screen width type and the ordered sections that make up a display screen.
 */
package app.bike

data class DisplayScreenLayout(
    val displayType: ScreenWidth,
    val sections: List<DisplayScreenSection>,
)
