/*
 * Wraps a call to NavigationComposables.AppNavHost as a (Composer, Int) -> Unit, so it can run
 * later with a given Composer. The stored arguments are passed on unchanged on each call.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.dorsavia.android.ui.composables.shared.RecordingStatus
import app.navigation.ScreenData2

private class NavHostLambda(
    private val tmp0Receiver: NavigationComposables,
    private val navController: NavHostController,
    private val authNavGraph: NavGraphBuilder.(NavController) -> Unit,
    private val screenData: Set<ScreenData2>,
    private val bottomNavRecordingIcon: RecordingStatus,
    private val changed: Int
) : (Composer, Int) -> Unit {
    /**
     * The Int handed to AppNavHost is updateChangedFlags applied to changed with its lowest bit
     * set; for example, changed = 4 becomes 5 before that call.
     */
    override fun invoke(p1: Composer, p2: Int) {
        (
            tmp0Receiver.AppNavHost(
                navController,
                authNavGraph,
                screenData,
                bottomNavRecordingIcon,
                p1,
                updateChangedFlags(changed or 1)
            )
        )
    }
}
