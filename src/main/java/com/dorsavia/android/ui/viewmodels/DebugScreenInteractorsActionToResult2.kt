/*
 * Crashes on purpose: it never emits and always throws ForceCrashException.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ScanState>.debugScreenInteractorsActionToResult2(): Nothing =
    throw ForceCrashException()
