/*
 * Lays out the debug screen as one vertically scrolling, horizontally centred column of
 * DebugScreen sections, spaced 8 dp apart with a divider between each pair. Sections that react to
 * clicks get processUiAction, which forwards RecordScreenAction values. The logging and
 * remote-config sections read the DebugScreenState given at construction.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorsavia.android.ui.viewmodels.DebugScreenState
import com.dorsavia.android.ui.viewmodels.RecordScreenAction

/**
 * Scrollable column holding the sections of [DebugScreen].
 */
private class BikeStatusContent(
    private val processUiAction: (RecordScreenAction) -> Unit,
    @Suppress("UnusedPrivateProperty") private val dirty: Int,
    private val viewState: DebugScreenState
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(it: PaddingValues) {
        // fillMaxSize together with verticalScroll lets content taller than the screen scroll
        // instead of being clipped, and rememberScrollState keeps the scroll position across
        // recompositions.
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val processUiAction = processUiAction
            val viewState = viewState

            // with(DebugScreen) brings its section functions into scope; the order of the calls
            // here is their on-screen order, top to bottom.
            with(DebugScreen) {
                crashControls(processUiAction)
                divider()
                loggingSection(viewState, processUiAction)
                divider()
                remoteConfigSection(viewState.remoteConfigsState, viewState.debugLogs)
                divider()
                profileSection(processUiAction)
                divider()
                permissionButtons(processUiAction)
                divider()
                infoCards(processUiAction)
                divider()
                dependencyInfo()
                divider()
                forcedUpgrade()
                sectionHeader("")
            }
        }
    }
}
