/*
 * Captures the handler and current gender selection for a GenderSelector call on tmp1 so it can
 * later run as a function of Composer and Int.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorsavia.android.ui.viewmodels.EditProfileEvent
import com.dorsavia.android.ui.viewmodels.GenderOption

class GenderSelectionLambda(
    private val tmp1: EditAboutMeScreen,
    private val processUiAction: (EditProfileEvent) -> Unit,
    private val selectedGender: GenderOption,
    private val changed: Int
) : Function2<Composer?, Int?, Unit> {
    override operator fun invoke(composer: Composer?, int: Int?) {
        // The Int passed to invoke is unused, and the flags are rebuilt from the captured changed
        // value with its lowest bit set, through updateChangedFlags.
        tmp1.GenderSelector(
            processUiAction,
            selectedGender,
            composer,
            updateChangedFlags(changed or 0b1)
        )
    }
}
