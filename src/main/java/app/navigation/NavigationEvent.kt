/*
 * A closed set of commands that NavigationManager emits for a collector to carry out; the two
 * objects carry no data, and the other cases carry a target ScreenData.
 */
package app.navigation

sealed class NavigationEvent {
    object NavigateBack : NavigationEvent()
    object PopToRoot : NavigationEvent()
    data class NavigateToScreen(
        val screenData: ScreenData
    ) : NavigationEvent()

    data class PopBackstackUpTo(
        val screenData: ScreenData
    ) : NavigationEvent()

    data class PopBottomSheetDialogUpTo(
        val screenData: ScreenData?
    ) : NavigationEvent()
}
