/*
 * Renders DiagnosticsViewState, which takes one of three shapes, into a top bar and a single
 * column. It sends DiagnosticsEvent values back: Start from the button and Stop from the back
 * arrow. Effects from the view model arrive on a shared flow, and each one becomes the same short
 * toast whatever its value. The screen holds no state of its own; the text, the card and the
 * button's enabled flag all come from the current view state on each composition.
 */
package com.dorsavia.android.ui.composables.bike.status

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.status.AdvancedDiagnosticsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.status.DiagnosticsEvent
import com.dorsavia.android.ui.viewmodels.bikes.status.DiagnosticsState
import com.dorsavia.android.ui.viewmodels.bikes.status.DiagnosticsViewState
import com.dorsavia.android.ui.viewmodels.bikes.status.StatusMessage
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.card.Card
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import kotlinx.coroutines.flow.SharedFlow

/**
 * The advanced diagnostics page:
 * before a run the start button (the connect card while the bike is not connected), during a run its progress,
 * then its end (done, or the bike disconnected). Back while a run goes on only tells that it runs (the view
 * model's effect) and stays.
 */
object AdvancedDiagnosticsScreen : BaseStateScreen<DiagnosticsViewState, DiagnosticsEvent, DiagnosticsState, AdvancedDiagnosticsViewModel>() {
    override fun screenName() = "advanced_diagnostics"

    @Composable
    override fun Screen(
        viewState: DiagnosticsViewState,
        processUiAction: (DiagnosticsEvent) -> Unit,
        uiEffectFlow: SharedFlow<DiagnosticsState>,
    ) {
        val context = LocalContext.current
        WatchEffectFlow(uiEffectFlow) { Toast.makeText(context, R.string.diagnosticsRunning, Toast.LENGTH_SHORT).show() }
        Scaffold(topBar = {
            TopAppBar(
                testTag = screenNameWithSuffix("top_bar"),
                titleId = R.string.advancedDiagnostics,
                navigationIcon = TopBarItem.Icon(R.drawable.ic_left_arrow, R.string.back, screenNameWithSuffix("top_bar_back")) {
                    // Back does not leave the screen by itself; it only sends Stop.
                    processUiAction(DiagnosticsEvent.Stop)
                },
            )
        }) {
            Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                when (viewState) {
                    is DiagnosticsViewState.Diagnosing -> {
                        val step = viewState.step
                        // step is a local val, so the is check smart-casts it to FlagMessage for
                        // the enabled test. Any other step shows viewState.progress in the
                        // progress string. A FlagMessage ends the run with the complete text when
                        // enabled and the disconnected text when not.
                        val text = when {
                            step !is StatusMessage.FlagMessage -> stringResource(R.string.diagnosticsProgress, viewState.progress)
                            step.enabled -> stringResource(R.string.diagnosticsComplete)
                            else -> stringResource(R.string.diagnosticsBikeDisconnected)
                        }
                        Text(text = text, testTag = screenNameWithSuffix("progress_text"))
                    }
                    is DiagnosticsViewState.InitialState -> {
                        // isBikeConnected is nullable, and only an explicit false shows the
                        // connect card and disables Start. Null counts as connected, so the card
                        // stays hidden and Start is enabled. A null bikeName fills the message
                        // with an empty string.
                        if (viewState.isBikeConnected == false) {
                            Card(
                                testTag = screenNameWithSuffix("connect_bike"),
                                icon = R.drawable.ic_connect,
                                iconContentDescription = R.string.connectBike,
                                title = stringResource(R.string.connectBike),
                                text = stringResource(R.string.pleaseConnectYourToSee, viewState.bikeName ?: ""),
                                closeButtonVisibility = false,
                            )
                        }
                        StartButton(viewState.isBikeConnected != false, processUiAction)
                    }
                    // Ready never checks the connection, so Start is always enabled there.
                    DiagnosticsViewState.Ready -> StartButton(true, processUiAction)
                }
            }
        }
    }

    /**
     * The branches that show a start button all use this one, with the same label and test tag;
     * only enabled differs.
     */
    @Composable
    private fun StartButton(enabled: Boolean, processUiAction: (DiagnosticsEvent) -> Unit) = TextButton(
        label = stringResource(R.string.startDiagnostics),
        onClick = { processUiAction(DiagnosticsEvent.Start) },
        modifier = Modifier.fillMaxWidth(),
        testTag = screenNameWithSuffix("start_button"),
        enabled = enabled,
    )
}
