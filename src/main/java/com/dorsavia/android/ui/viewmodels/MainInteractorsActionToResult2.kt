/*
 * Emits IdleResult first, then records the declined upgrade in the sync repository.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun MainInteractors.mainInteractorsActionToResult2(flow: FlowCollector<MainViewModel.ViewResult>) =
    flow.emit(MainViewModel.ViewResult.IdleResult).apply {
        syncRepository.setUpgradeDeclined()
    }
