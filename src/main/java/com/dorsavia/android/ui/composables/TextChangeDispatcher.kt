package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.EditProfileEvent

/**
 * Wrapper around the [processUiAction] that will be invoked on text updates
 *
 * @param processUiAction callback function that can process [EditProfileEvent] events
 */
private class TextChangeDispatcher(
    private val processUiAction: (EditProfileEvent) -> Unit
) : Function1<String, Unit> {

    /**
     * Invoke the passed in function via the [processUiAction] callback function
     *
     * @param it the updated text
     */
    override fun invoke(it: String) {
        // Every text update is reported as a first name change, one event per keystroke, including
        // when the text is empty.
        processUiAction(EditProfileEvent.FirstNameChanged(it))
    }
}
