/*
 * Hands out AuthConfig's OnBoardingScreen composable itself without calling it, and callers invoke
 * it with an OnBoardingAction handler.
 */
package com.dorsavia.auth.koin

import androidx.compose.runtime.Composable
import com.dorsavia.auth.AuthConfig
import com.dorsavia.auth.compose.OnBoardingAction
import org.koin.core.definition.Definition

internal val OnBoardingScreenComposableFactory: Definition<@Composable ((OnBoardingAction) -> Unit) -> Unit> = {
    get<AuthConfig>().OnBoardingScreen
}
