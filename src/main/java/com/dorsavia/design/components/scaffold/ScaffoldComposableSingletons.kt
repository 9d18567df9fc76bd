/*
 * Each slot object is wrapped once in a composableLambdaInstance with a fixed key and tracking
 * off; three slots are empty, while the snackbar slot shows a SnackbarHost.
 */
package com.dorsavia.design.components.scaffold

import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas used as the default slots of Scaffold.
object ScaffoldComposableSingletons {
    val topBarLambda = composableLambdaInstance(1437014447, false, TopBarSlot)

    val bottomBarLambda = composableLambdaInstance(1048519327, false, BottomBarSlot)

    val snackbarHostLambda = composableLambdaInstance(-30161294, false, SnackbarHostSlot)

    val floatingActionButtonLambda =
        composableLambdaInstance(-1450514241, false, FloatingActionButtonSlot)
}
