/*
 * Opens the app's own Play Store listing. run builds a VIEW intent for this package's details URL,
 * pins it to the store app and starts it from the action's context.
 */
package com.dorsavia.android.ui.viewmodels

import android.content.Intent
import android.net.Uri

class MainActionToResultCoroutine(
    private val action: MainViewModel.ViewAction
) {

    fun run() {
        val context = (action as MainViewModel.ViewAction.ForcedUpgradeUpdateClickedAction).context
        val myPackageName = action.context.packageName
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$myPackageName")
        intent.setPackage("com.android.vending")
        context.startActivity(intent)
    }
}
