/*
 * No-argument callback that sends DiscardEdits through the given profile-event handler each time
 * it is invoked.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.EditProfileEvent

class UiActionDispatcher(private val processUiAction: (EditProfileEvent) -> Unit) :
    Function0<Unit> {
    override fun invoke() {
        processUiAction(EditProfileEvent.DiscardEdits)
    }
}
