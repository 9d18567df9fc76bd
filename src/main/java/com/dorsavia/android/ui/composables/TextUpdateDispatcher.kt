/*
 * Wraps each new text value as EditProfileEvent.LastNameChanged and sends it to processUiAction,
 * one event per call.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.EditProfileEvent

private class TextUpdateDispatcher(
    private val processUiAction: (EditProfileEvent) -> Unit
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        processUiAction(EditProfileEvent.LastNameChanged(it))
    }
}
