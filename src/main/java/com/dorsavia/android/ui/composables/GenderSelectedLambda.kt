/*
 * Turns a selected index into an EditProfileEvent.GenderChanged event that carries the matching
 * GenderOption.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.EditProfileEvent
import com.dorsavia.android.ui.viewmodels.GenderOption

class GenderSelectedLambda(
    private val processUiAction: (EditProfileEvent) -> Unit,
    private val genderList: Array<GenderOption>
) : Function1<Int, Unit> {
    override operator fun invoke(selectedIndex: Int) {
        // Index 1 sends the second option. An index outside genderList throws
        // ArrayIndexOutOfBoundsException.
        processUiAction.invoke(EditProfileEvent.GenderChanged(genderList[selectedIndex]))
    }
}
