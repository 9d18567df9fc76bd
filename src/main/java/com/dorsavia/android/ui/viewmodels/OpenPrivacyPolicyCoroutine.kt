/*
 * Opens the privacy policy in a custom tab; any action other than PrivacyPolicyClickedAction makes
 * the cast throw.
 */
package com.dorsavia.android.ui.viewmodels

import app.browser.CustomTabsLauncher

internal fun openPrivacyPolicy(browserLauncher: CustomTabsLauncher, action: ScreenAction2) {
    val context = (action as ScreenAction2.PrivacyPolicyClickedAction).context
    browserLauncher.openUrl(context, "https://www.vendor.example/privacy-policy")
}
