package com.dorsavia.android.ui.viewmodels

import app.browser.CustomTabsLauncher

internal fun openPrivacyPolicy(browserLauncher: CustomTabsLauncher, action: MoreScreenAction) {
    // Throws ClassCastException unless the action is PrivacyPolicyClickedAction, whose context
    // launches the tab.
    val context = (action as MoreScreenAction.PrivacyPolicyClickedAction).context
    browserLauncher.launchUrlFromString("https://www.vendor.example/privacy-policy", context)
}
