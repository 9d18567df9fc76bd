/*
 * Emits MapUiState.DefaultStateM into the receiving collector, suspending until it is accepted.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<MapUiState>.requestLocationPermission() = emit(MapUiState.DefaultStateM)
