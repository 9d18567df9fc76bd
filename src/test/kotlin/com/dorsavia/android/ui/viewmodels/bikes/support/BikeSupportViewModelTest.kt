package com.dorsavia.android.ui.viewmodels.bikes.support

import app.behavior.BehaviorConverter
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The support screen's view model, built as the app builds it, keeps its one state through an action. */
@RunWith(RobolectricTestRunner::class)
class BikeSupportViewModelTest {
    @Test
    fun stateStaysAfterAnAction() {
        val viewModel = BikeSupportViewModel(BehaviorConverter(NavigationManager()), CoroutineDispatchers())
        val state = viewModel.state.value
        viewModel.processUiAction(Unit)
        Thread.sleep(100)
        assertSame(state, viewModel.state.value)
    }
}
