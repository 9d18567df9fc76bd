/*
 * Adapts a String change callback into processUiAction, sending each new value wrapped in
 * EditProfileEvent.WeightChanged.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.EditProfileEvent

class SerialNumberChangeHandler(
    private val processUiAction: (EditProfileEvent) -> Unit
) : (String) -> Unit {
    override fun invoke(value: String) {
        processUiAction(EditProfileEvent.WeightChanged(value))
    }
}
