/*
 * Wraps an AuthNavGraphBuilder as a plain (NavGraphBuilder, NavController) function value, and
 * each call just forwards both arguments to navGraph.
 */
package com.dorsavia.android.ui.viewmodels

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.dorsavia.auth.compose.AuthNavGraphBuilder

class AuthNavGraphReference(
    private val receiver: AuthNavGraphBuilder,
) : (NavGraphBuilder, NavController) -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder, navController: NavController) =
        receiver.navGraph(navGraphBuilder, navController)
}
