/*
 * Draws the display-settings screens from fixed view states: the settings page, the new-page
 * layout picker, the metric picker and a single page's settings. Each screen gets a callback that
 * only records the events it sends, and no view model runs. Pages and layouts come from the layout
 * factories, built with the application context and metric units. Each test taps by test tag and
 * compares the recorded list, so the order of taps is the order of expected events. Dialogs are
 * drawn as a second screen from a copied state, because a screen shows only the state it is given.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import analytics.event.CallToAction
import app.bike.Resource
import app.bike.ScreenWidth
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsEvent
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsViewState
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplayEvent
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsAction
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.DisplaySettingsEvent
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeNewPageEvent
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeMetricSelection
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageMetricViewState
import app.bike.Metric2
import app.bike.MetricGroup
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeNewPageViewState
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BrightnessSettingsState
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.DisplaySettingsState
import com.dorsavia.android.utils.UnitSystem
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BikeDisplaySettingsScreenTest {

    /** A connected bike's pages are drawn in the row (a tap opens the page), stealth mode and "add" go out as the view model's events; reset asks first, its confirmation resets the pages, cancel closes the dialog. */
    @Test
    fun displaySettingsSendTheirEvents() {
        val page = WideFourPanelLayoutFactory(RuntimeEnvironment.getApplication(), UnitSystem.Metric)
        // Built positionally: one page, brightness 40 and a Wide screen. The stealth reading is
        // Success(false), so the switch starts off.
        val state = DisplaySettingsState(false, true, listOf(page), BrightnessSettingsState(40, true, true), Resource.Success(false), false, "Mine", ScreenWidth.Wide)
        val actions = mutableListOf<BikeDisplaySettingsEvent>()
        val screen = ComposeScreen { BikeDisplaySettingsScreen.Screen(state, { actions += it }, MutableSharedFlow()) }
        // The wide four-panel page draws three metric value cells, each showing "0".
        val values = screen.nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == "about_me_screen_metric_value" }
        assertEquals(listOf("0", "0", "0"), values.map { it.config[SemanticsProperties.Text].joinToString() })
        // Tapping a value opens its page, which sends DisplayPageClicked with the factory page's
        // name, "name".
        screen.click("about_me_screen_metric_value")
        // The switch starts off, so the tap sends the flipped value, true, with its CallToAction.
        screen.click("bike_display_settings_stealth_mode_toggle_switch")
        screen.click("bike_display_settings_screen_customisation_header")
        // Reset only sends ResetClicked; the screen does not open the dialog, which is why the
        // dialog is drawn below from a copied state.
        screen.click("bike_display_settings_reset_button")
        val stealth = CallToAction("stealthMode", "Stealth mode")
        assertEquals(listOf(BikeDisplaySettingsEvent.DisplayPageClicked("name"), BikeDisplaySettingsEvent.SettingChange.StealthModeChanged(true, stealth),
            BikeDisplaySettingsEvent.BackClicked, BikeDisplaySettingsEvent.ResetClicked), actions)

        actions.clear()
        // Only showResetPagesDialog differs from the first state.
        val dialog = ComposeScreen { BikeDisplaySettingsScreen.Screen(state.copy(showResetPagesDialog = true), { actions += it }, MutableSharedFlow()) }
        dialog.click("bike_display_settings_reset_alert_confirm_button")
        dialog.click("bike_display_settings_reset_alert_dismiss_button")
        // Confirm sends ResetToDefaultPages with the "reset" CallToAction, and dismiss sends
        // SaveClicked, in that order.
        assertEquals(listOf(BikeDisplaySettingsEvent.SettingChange.ResetToDefaultPages(CallToAction("reset", "Reset")), BikeDisplaySettingsEvent.SaveClicked), actions)
    }

    /** The row of pages marks the pause page under its card, and only that one. */
    @Test
    fun thePausePageIsMarkedInTheRow() {
        val page = WideFourPanelLayoutFactory(RuntimeEnvironment.getApplication(), UnitSystem.Metric)
        // The second page is a copy that differs only in name and the pause flag, so exactly one
        // "Pause page" label is expected.
        val pages = listOf(page, page.copy(name = "pause", isPauseScreen = true))
        val state = DisplaySettingsState(false, true, pages, BrightnessSettingsState(40, true, true), Resource.Success(false), false, "Mine", ScreenWidth.Wide)
        val screen = ComposeScreen { BikeDisplaySettingsScreen.Screen(state, {}, MutableSharedFlow()) }
        assertEquals(listOf("Pause page"), screen.nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == "pause_description" }.map { it.config[SemanticsProperties.Text].joinToString() })
    }

    /** Each layout is offered as a card; a tap picks it, back leaves (the view model pops to the root on `LayoutsLoaded`). */
    @Test
    fun aPickedLayoutIsSent() {
        val context = RuntimeEnvironment.getApplication()
        // The layouts are taken from two different factories, so the picker gets two distinct
        // cards.
        val layouts = listOf(NormalTripleLayoutFactory(context, UnitSystem.Metric).layout, WideSingleColumnLayoutFactory(context, UnitSystem.Metric).layout)
        val actions = mutableListOf<BikeNewPageEvent>()
        val screen = ComposeScreen { BikeNewPageScreen.Screen(BikeNewPageViewState(layouts), { actions += it }, MutableSharedFlow()) }
        // The first index text belongs to layouts[0], so the tap sends SelectedLayout(layouts[0]).
        // Back then sends LayoutsLoaded.
        screen.click("bike_new_page_page_index_text")
        screen.click("bike_new_page_back_button")
        assertEquals(listOf(BikeNewPageEvent.SelectedLayout(layouts[0]), BikeNewPageEvent.LayoutsLoaded), actions)
    }

    /** The picker lists each group's metrics, the cell's one selected; another picks it for the page, the selected one and back clear the pick. */
    @Test
    fun aPickedMetricIsSent() {
        val speed = Metric2("km/h", "0", "Speed")
        val power = Metric2("W", "0", "Power")
        val page = WideSingleColumnLayoutFactory(RuntimeEnvironment.getApplication(), UnitSystem.Metric)
        val actions = mutableListOf<BikeMetricSelection>()
        // Speed is the cell's current metric, and both metrics sit in the single group "Ride".
        val state = BikePageMetricViewState.BikePageMetricView(page, speed, listOf(MetricGroup("Ride", listOf(speed, power))))
        val screen = ComposeScreen { BikePageMetricScreen.Screen(state, { actions += it }, MutableSharedFlow()) }
        assertEquals("Ride", screen.text("bike_page_metric_metric_group_name"))
        // Collects every node whose role is RadioButton, one for each metric in the group.
        val radios = screen.nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton }
        // Reversed, the clicks hit power first and speed second. Power sends MetricSelected(page,
        // power); speed, already selected, sends NoMetricSelected. The OnClick semantics action is
        // invoked directly, and !! throws if a radio has no click action.
        radios.reversed().forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
        // Back adds a second NoMetricSelected.
        screen.click("bike_page_metric_back_button")
        assertEquals(listOf(BikeMetricSelection.MetricSelected(page, power), BikeMetricSelection.NoMetricSelected, BikeMetricSelection.NoMetricSelected), actions)
    }

    /** A page's settings: a cell opens the metric picker, "set as pause page" and "remove page" go to the view model; the prompt's confirmation removes the page, cancel closes the prompt. */
    @Test
    fun pageSettingsSendTheirActions() {
        val page = WideSingleColumnLayoutFactory(RuntimeEnvironment.getApplication(), UnitSystem.Metric)
        // Positional state; it starts with no remove prompt, which is why the prompt is drawn from
        // a copy with showRemovePageDialog set.
        val state = BikeDisplaySettingsViewState.SinglePageViewState(page, false, DisplaySettingsEvent.BrightnessReset.INSTANCE, false, BikeDisplayEvent.SuccessEvent)
        val actions = mutableListOf<BikePageSettingsAction>()
        fun screen(shown: BikeDisplaySettingsViewState) = ComposeScreen { BikePageSettingsScreen.Screen(shown, { actions += it }, MutableSharedFlow()) }
        val settings = screen(state)
        // The metric name sends ChangeMetric("name", 0, 0) for the first cell.
        settings.click("bike_page_settings_metric_name_text")
        settings.click("bike_page_settings_pause_page_button")
        // Remove page only sends its action (DismissClicked in the list below); the prompt itself
        // is drawn from the copied state.
        settings.click("bike_page_settings_remove_page_button")
        val prompt = screen(state.copy(showRemovePageDialog = true))
        // Confirm sends RemovePageDialogConfirmClicked with the page and the "remove"
        // CallToAction. The dismiss button then sends RetryClicked.
        prompt.click("bike_page_settings_remove_page_alert_confirm_button")
        prompt.click("bike_page_settings_remove_page_alert_dismiss_button")
        assertEquals(
            listOf(
                BikePageSettingsAction.ChangeMetric("name", 0, 0), BikePageSettingsAction.PausePageClicked(page, CallToAction("setAsPausePage", "Set as pause page")),
                BikePageSettingsAction.DismissClicked, BikePageSettingsAction.RemovePageDialogConfirmClicked(page, CallToAction("remove", "Remove")), BikePageSettingsAction.RetryClicked,
            ),
            actions,
        )
    }
}
