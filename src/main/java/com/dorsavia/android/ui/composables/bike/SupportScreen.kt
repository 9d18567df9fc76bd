/*
 * Defines the support screen, named "support", as a BaseStateScreen over SupportState and
 * BikeSupportViewModel, with Unit for both actions and effects. Its output is the same for every
 * state passed in.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.support.SupportState
import com.dorsavia.android.ui.viewmodels.bikes.support.BikeSupportViewModel
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.scaffold.Scaffold
import kotlinx.coroutines.flow.SharedFlow

object SupportScreen : BaseStateScreen<SupportState, Unit, Unit, BikeSupportViewModel>() {
    override fun screenName(): String = "support"

    @Composable
    override fun Screen(viewState: SupportState, processUiAction: (Unit) -> Unit, uiEffectFlow: SharedFlow<Unit>) {
        // The scaffold body shows only the "Support" text; the inner padding is ignored.
        Scaffold { Text("Support") }
    }
}
