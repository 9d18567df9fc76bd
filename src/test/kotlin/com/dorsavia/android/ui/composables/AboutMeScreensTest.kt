/*
 * Draws the About Me and Edit About Me screens straight from hand-built state through
 * ComposeScreen. The tests read texts by test tag and click tagged buttons. Each screen gets a
 * lambda that appends to a local list, so the assertions check exactly which actions or events the
 * taps sent and in what order. The last argument is an empty MutableSharedFlow that never emits.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.AboutMeAction
import com.dorsavia.android.ui.viewmodels.AboutMeScreenState
import com.dorsavia.android.ui.viewmodels.EditAboutMeScreenState
import com.dorsavia.android.ui.viewmodels.EditProfileEvent
import com.dorsavia.android.ui.viewmodels.GenderOption
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutMeScreensTest {

    /** The profile under its labels (a missing weight and gender as not provided); edit and close reach the view model. */
    @Test
    fun aboutMeShowsTheProfileAndItsButtonsSendTheirActions() {
        val actions = mutableListOf<AboutMeAction>()
        // The empty string and the trailing null are the two values that should read "Not
        // provided". The weight label comes from the string resource passed here.
        val state = AboutMeScreenState("Ada", "Rider", "ada@example.com", "", R.string.weightLbs, null)
        val screen = ComposeScreen { AboutMeScreen.Screen(state, { actions += it }, MutableSharedFlow()) }

        assertEquals("Ada", screen.text("about_me_screen_first_name"))
        assertEquals("ada@example.com", screen.text("about_me_screen_email"))
        assertEquals("Weight (lbs)", screen.text("about_me_screen_weight_label"))
        assertEquals(listOf("Not provided", "Not provided"), listOf(screen.text("about_me_screen_weight"), screen.text("about_me_screen_gender")))

        screen.click("about_me_screen_top_bar_edit")
        screen.click("about_me_screen_top_bar_back")
        // The expected order follows the clicks: the edit button's action first, then the back
        // button's.
        assertEquals(listOf(AboutMeAction.Dismissed, AboutMeAction.Saved), actions)
    }

    /** Save sends the form as shown, close asks to discard; a flagged field shows its hint. */
    @Test
    fun editAboutMeSavesTheShownFormAndFlagsErrors() {
        val actions = mutableListOf<EditProfileEvent>()
        // lastNameErrorState flags the empty last name so its hint shows. dialogState keeps its
        // default, so no discard dialog is on screen yet.
        val state = EditAboutMeScreenState("Ada", "", "ada@example.com", "70", lastNameErrorState = true, gender = GenderOption.FEMALE)
        val screen = ComposeScreen { EditAboutMeScreen.Screen(state, { actions += it }, MutableSharedFlow()) }

        assertEquals("Please enter a last name.", screen.text("edit_about_me_screen_edit_field_hint"))
        // The dialog's tag is absent before back is clicked, so the back click below can only send
        // an event and does not confirm anything.
        assertFalse(screen.tags().contains("setup_alert_dialog"))
        screen.click("edit_about_me_screen_top_bar_save")
        screen.click("edit_about_me_screen_top_bar_back")
        // SaveEdit carries the fields as they are shown, including the empty last name; the email
        // is not part of it.
        assertEquals(listOf(EditProfileEvent.SaveEdit("Ada", "", "70", GenderOption.FEMALE), EditProfileEvent.DiscardEdits), actions)
    }

    /** The discard dialog that the view model flags shows, and its button clears it. */
    @Test
    fun editAboutMeDialogConfirmResetsTheEdits() {
        val actions = mutableListOf<EditProfileEvent>()
        // With dialogState at 1 the dialog is on screen from the first frame, so its confirm
        // button can be clicked at once.
        val screen = ComposeScreen { EditAboutMeScreen.Screen(EditAboutMeScreenState(dialogState = 1), { actions += it }, MutableSharedFlow()) }

        screen.click("setup_alert_dialog_confirm_button")
        // Confirming sends only ResetEdits and no discard or save.
        assertEquals(listOf(EditProfileEvent.ResetEdits), actions)
    }
}
