/*
 * Collects the settings given to AuthSdk.start, which copies fields from coreConfig into a new
 * CoreConfig and registers this object in Koin for other components to resolve. The URL and flag
 * fields have defaults; the core config, launcher, welcome config, event sink and onboarding
 * composable must be supplied.
 */
package com.dorsavia.auth

import analytics.event.EventSink
import androidx.compose.runtime.Composable
import com.dorsavia.auth.compose.OnBoardingAction
import com.dorsavia.core.CoreConfig
import app.browser.UrlLauncher

data class AuthConfig(
    val coreConfig: CoreConfig,
    val apiBaseUrl: String = "https://api.service.example",
    val userConfig: UrlLauncher,
    val termsOfUseUrl: String = "https://www.vendor.example/terms-of-use",
    val termsAndConditionsUrl: String = "https://www.vendor.example/terms-and-conditions",
    val privacyPolicyUrl: String = "https://www.vendor.example/privacy-policy",
    val welcomeConfig: AuthConfig2,
    val analyticsConfig: EventSink,
    val OnBoardingScreen: @Composable (onEvent: (OnBoardingAction) -> Unit) -> Unit,
    val allowSocialLogin: Boolean = true,
    val allowEmailLogin: Boolean = true,
)
