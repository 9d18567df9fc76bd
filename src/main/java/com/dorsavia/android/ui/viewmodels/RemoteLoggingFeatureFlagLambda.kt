/*
 * Generates a remote log file only when the flag is enabled, and never emits anything to the
 * collector.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector

class RemoteLoggingFeatureFlagLambda(
    private val enabled: Boolean,
    private val interactors: MainInteractors,
) : suspend (FlowCollector<MainViewModel.ViewResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MainViewModel.ViewResult>) {
        if (enabled) {
            interactors.remoteLogFileGenerator.generateLogFile()
        }
    }
}
