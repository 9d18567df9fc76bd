/*
 * Renders the startup assist mode screen as a scaffold with a titled top bar and a lazy list,
 * whose content comes from BikeListLazyColumnLambda built from the current view state and action
 * callback. Effects from the view model arrive on a shared flow, and ShowToast effects are shown
 * as short toasts. The back icon in the top bar sends StartupAssistAction.Load through the same
 * action callback that the list receives.
 */
package com.dorsavia.android.ui.composables

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.EditPinEffect
import com.dorsavia.android.ui.viewmodels.bikes.StartupAssistAction
import com.dorsavia.android.ui.viewmodels.bikes.StartupAssistModeViewModel
import com.dorsavia.android.ui.viewmodels.bikes.StartupAssistModeViewState
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import kotlinx.coroutines.flow.SharedFlow

object StartupAssistModeScreen :
    BaseStateScreen<StartupAssistModeViewState, StartupAssistAction, EditPinEffect, StartupAssistModeViewModel>() {
    /**
     * Route string that is also returned as this screen's name.
     */
    const val ROUTE = "startup-assist-mode-screen"

    override fun screenName(): String = ROUTE

    @Composable
    override fun Screen(
        viewState: StartupAssistModeViewState,
        processUiAction: (StartupAssistAction) -> Unit,
        uiEffectFlow: SharedFlow<EditPinEffect>,
    ) {
        // Read during composition so that the effect handler can later build strings and toasts
        // from it.
        val context = LocalContext.current

        // Effect types other than ShowToast fall through the when and do nothing.
        WatchEffectFlow(uiEffectFlow) {
            when (it) {
                is EditPinEffect.ShowToast -> {
                    // A null message falls back to the generic localized error string, so a toast
                    // is shown for every ShowToast effect.
                    val message = it.message ?: context.getString(R.string.somethingWentWrongPleaseTry)
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        Scaffold(
            topBar = {
                TopAppBar(
                    titleId = R.string.startupAssistMode,
                    testTag = "startup_assist_mode_top_bar",
                    navigationIcon = TopBarItem.Icon(
                        iconId = R.drawable.ic_back,
                        contentDescription = R.string.back,
                        testTag = "startup_assist_mode_top_bar_back_button",
                        onClick = { processUiAction(StartupAssistAction.Load) },
                    ),
                )
            },
            content = { paddingValues ->
                LazyColumn(
                    modifier = Modifier.padding(top = 16.dp).fillMaxSize(),
                    content = BikeListLazyColumnLambda(viewState, processUiAction),
                )
            },
        )
    }
}
