/*
 * Carries out one screen effect by switching on its type. Depending on the effect it calls the
 * bottom sheet state, the snackbar helpers, the map camera, the Play in-app review API or an
 * Android share chooser. Showing and hiding the sheet suspend until their animations end, so the
 * caller must run this in a coroutine. The scope is handed on to the snackbar helpers and to the
 * review listener. Effect types not matched fall into the empty else branch and do nothing.
 */
package com.dorsavia.android.ui.composables.ridedetails

import android.content.Context
import android.content.Intent
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHostState
import com.google.android.play.core.review.ReviewManagerFactory
import com.dorsavia.android.ui.composables.dismissIndefiniteSnackbar
import com.dorsavia.android.ui.composables.showSnackbar as launchSnackbar
import com.dorsavia.android.ui.composables.showIndefiniteSnackbar
import com.dorsavia.android.ui.composables.map.animateCamera
import com.dorsavia.android.ui.viewmodels.ScreenEffect
import com.dorsavia.android.ui.viewmodels.ScreenEffect.HideOptionsSheetEffect
import com.dorsavia.android.ui.viewmodels.ScreenEffect.RotateMapNorthEffect
import com.dorsavia.android.ui.viewmodels.ScreenEffect.DismissEffect
import com.dorsavia.android.ui.viewmodels.ScreenEffect.ExportFitFileEffect
import com.dorsavia.android.ui.viewmodels.ScreenEffect.TooManyGraphsEffect
import com.dorsavia.android.ui.viewmodels.ScreenEffect.ShowOfflineEffect
import com.dorsavia.android.ui.viewmodels.ScreenEffect.ShowOptionsSheetEffect
import com.dorsavia.android.ui.viewmodels.ScreenEffect.RequestReviewEffect
import app.browser.findActivity
import kotlinx.coroutines.CoroutineScope

suspend fun RideDetailsEffectCoroutine(
    scope: CoroutineScope,
    effect: ScreenEffect,
    bottomDrawerState: ModalBottomSheetState,
    context: Context,
    snackbarState: SnackbarHostState,
    noInternetConnectionString: String,
    tooManyGraphsString: String
) {
    // Object effects are matched by equality, while ExportFitFileEffect is matched by type because
    // it carries a uri.
    when (effect) {
        HideOptionsSheetEffect -> bottomDrawerState.hide()
        is ExportFitFileEffect -> {
            val uri = effect.uri
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.data = uri
            // Grants the receiving app read access to the shared uri; without it the target could
            // not open the file.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            val chooser = Intent.createChooser(intent, null /* dialogTitle */)
            // The chooser keeps the read grant and adds FLAG_ACTIVITY_NEW_TASK, because context
            // need not be an Activity. Starting an activity from a non-Activity context without
            // that flag fails.
            chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            context.startActivity(chooser)
        }
        ShowOfflineEffect -> {
            showIndefiniteSnackbar(scope, snackbarState, noInternetConnectionString, false)
        }
        DismissEffect -> {
            dismissIndefiniteSnackbar(snackbarState)
        }
        RotateMapNorthEffect -> {
            // The camera call happens only when RideDetailsScreen2.mapProperties is set, and both
            // camera arguments are passed as null.
            RideDetailsScreen2.mapProperties?.animateCamera(newLatLng = null, newZoom = null)
        }
        RequestReviewEffect -> {
            // Request the in-app review flow; the listener handles the result
            val manager = ReviewManagerFactory.create(context)
            val request = manager.requestReviewFlow()
            val activity = context.findActivity()
            // ReviewFlowLauncher is called when the request task completes. It holds that task,
            // scope, the activity found from context, and manager.
            request.addOnCompleteListener(ReviewFlowLauncher(request, scope, activity, manager))
        }
        ShowOptionsSheetEffect -> {
            // Suspends until the sheet's show animation finishes.
            bottomDrawerState.show()
        }
        TooManyGraphsEffect -> {
            // This uses the ordinary snackbar helper, unlike the offline message, which goes
            // through the indefinite one.
            launchSnackbar(scope, snackbarState, tooManyGraphsString)
        }
        else -> {
        }
    }
}
