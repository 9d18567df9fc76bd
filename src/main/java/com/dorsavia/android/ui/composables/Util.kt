/*
 * Compose helpers for the app's location-permission dialogs, a shrinking and fading content box,
 * and snackbars. createDialogInfo and ShowDialog work as a pair: the first resolves only the body
 * text and bundles the string ids and callbacks into a DialogInfo, and ShowDialog resolves the
 * rest and draws the AlertDialog. LocationPermissionDialog uses them to choose a dialog from a
 * PermissionOutcome. The snackbar functions all act on a caller's SnackbarHostState and launch the
 * suspending showSnackbar calls in the caller's scope.
 */
package com.dorsavia.android.ui.composables

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.os.Build
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.core.android.PermissionManager.CallbackResult
import com.dorsavia.core.android.PermissionManager.PermissionOutcome
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.dialog.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
@SuppressLint("ComposableNaming")
fun createDialogInfo(
    title: Int,
    body: Int,
    confirmButtonText: Int,
    onConfirmButtonAction: () -> Unit,
    dismissButtonText: Int? = null,
    onDismissAction: () -> Unit = {},
    onDismissRequestAction: () -> Unit = {}
): DialogInfo {
    // The body is resolved here while still inside composition; title and button texts stay as
    // resource ids until ShowDialog resolves them.
    return DialogInfo(title,
        stringResource(body),
        confirmButtonText,
        onConfirmButtonAction,
        dismissButtonText,
        onDismissAction,
        onDismissRequestAction)
}

/**
 * The transition state is read as a percentage of initialBoxHeight. For height 400 and state 25
 * the box shrinks by 100dp. The content is fully transparent from state 18 upward.
 */
@Composable
fun AnimatedScrollBox(
    initialBoxWidth: Float,
    initialBoxHeight: Float,
    scrollTransition: Transition<Float>,
    content: @Composable BoxScope.() -> Unit) {
    val expandBoxSize = scrollTransition.animateDp(
        label = "content size decrease animation") { state -> (state * initialBoxHeight / 100).dp }
    // fractionIn maps state 0..18 onto 0..1, so state 9 gives 0.5.
    val contentAlpha by scrollTransition.animateFloat(
        label = "content alpha animation") { state -> state.fractionIn(0..18) }
    // Both sides lose the same dp, and that amount comes from the height. For width 300, height
    // 400 and state 50 the shrink is 200, leaving a box of 100 by 200.
    val requiredWidth = initialBoxWidth - expandBoxSize.value.value
    val requiredHeight = initialBoxHeight - expandBoxSize.value.value
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.onPrimary),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .width(requiredWidth.dp)
                .height(requiredHeight.dp)
                .graphicsLayer {
                    // Inverted so the content is opaque at state 0 and fades out as the state
                    // rises.
                    alpha = 1 - contentAlpha
                },
            contentAlignment = Alignment.Center) {
            content(this)
        }
    }
}

@Composable
fun LocationPermissionDialog(
    context: Context,
    state: PermissionOutcome,
    confirmedAction: () -> Unit,
    dismissAction: () -> Unit) {
    // RationaleNeeded picks its wording by OS level: Android 12 (S) and up gets the nearby-access
    // text, and earlier versions get the precise-location text. PermanentlyDenied offers a route
    // to settings. Every other outcome yields null.
    val locationPermissionDialogInfo = when (state) {
        is PermissionOutcome.RationaleNeeded ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                createDialogInfo(
                    title = R.string.allowSpecializedToAccessNearby,
                    body = R.string.specializedRequiresAccessToNearby,
                    confirmButtonText = R.string.allow,
                    confirmedAction,
                    dismissButtonText = R.string.deny,
                    onDismissAction = dismissAction,
                    onDismissRequestAction = dismissAction)
            }
            else {
                createDialogInfo(
                    title = R.string.allowSpecializedToAccessThis,
                    body = R.string.turnOnPreciseLocationTo,
                    confirmButtonText = R.string.allow,
                    confirmedAction,
                    dismissButtonText = R.string.deny,
                    onDismissAction = dismissAction,
                    onDismissRequestAction = dismissAction)
            }
        CallbackResult.PermanentlyDenied ->
            createDialogInfo(
                title = R.string.turnOnPreciseLocationAccess,
                body = R.string.turnOnPreciseLocationTo,
                confirmButtonText = R.string.settings,
                onConfirmButtonAction = {
                    dismissAction()
                    openAppSettings(context)
                },
                dismissButtonText = R.string.close,
                onDismissAction = dismissAction,
                onDismissRequestAction = dismissAction)
        else ->
            null
    }
    // With no DialogInfo nothing is composed, so no dialog shows for that outcome.
    locationPermissionDialogInfo?.let {
        ShowDialog(it )
    }
}

@Composable
fun ShowDialog(dialogInfo: DialogInfo) {
    // A null dismissButtonText is passed on as null rather than resolved. The test tag is the same
    // for every dialog shown through here.
    AlertDialog(
        title = stringResource(dialogInfo.title),
        body = dialogInfo.body,
        confirmButtonText = stringResource(dialogInfo.confirmButtonText),
        onConfirmButtonClick = dialogInfo.onConfirmAction,
        dismissButtonText = dialogInfo.dismissButtonText?.let { stringResource(it) },
        onDismissButtonClick = dialogInfo.onDismissAction,
        onDismissRequest = dialogInfo.onDismissRequestAction,
        testTag = "setup_alert_dialog"
    )
}

@Composable
fun StyledSnackbarHost(
    snackbarState: SnackbarHostState,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTypography.current.body,
    textColor: Color = LocalColors.current.onPrimary,
    backgroundColor: Color = LocalColors.current.onSecondary
) {
    // Only the message text is drawn inside each snackbar, with the theme-based defaults for style
    // and colours.
    SnackbarHost(hostState = snackbarState, modifier = modifier) { snackBarData ->
        Snackbar(
            modifier = Modifier.padding(16.dp),
            backgroundColor = backgroundColor
        ) {
            Text(text = snackBarData.message, style = textStyle, color = textColor)
        }
    }
}

fun dismissIndefiniteSnackbar(snackbarState: SnackbarHostState) {
    val snackbarData = snackbarState.currentSnackbarData
    // Snackbars with a timed duration are left to expire on their own; only an indefinite one is
    // dismissed here.
    if (snackbarData != null && snackbarData.duration == SnackbarDuration.Indefinite) {
        snackbarData.dismiss()
    }
}

suspend fun showIndefiniteSnackbar(
    scope: CoroutineScope,
    snackbarState: SnackbarHostState,
    message: String,
    dismissCurrent: Boolean
) {
    // After dismissing, the loop polls every millisecond until the host reports no current
    // snackbar. This keeps the check below from seeing the old one.
    if (dismissCurrent) {
        snackbarState.currentSnackbarData?.dismiss()
        // wait until the dismissed snackbar has left the host
        while (snackbarState.currentSnackbarData != null) {
            delay(1)
        }
    }
    // If dismissCurrent is false and a snackbar is already showing, the message is not shown.
    if (snackbarState.currentSnackbarData == null) {
        // showSnackbar suspends until the snackbar is dismissed, so it is launched in the scope
        // and this function returns without waiting.
        scope.launch {
            snackbarState.showSnackbar(message, null, SnackbarDuration.Indefinite)
        }
    }
}

fun showSnackbar(scope: CoroutineScope, snackbarState: SnackbarHostState, message: String): Unit? {
    // The snackbar uses the default duration, and the launched job is not returned to the caller.
    scope.launch {
        snackbarState.showSnackbar(message)
    }
    return Unit
}

/** Where [this] lies within [range], from 0 at its first value to 1 at its last, clamped. */
fun Float.fractionIn(range: IntRange): Float =
    ((this - range.first) / (range.last - range.first)).coerceIn(0f, 1f)

/** Opens this app's page in the system settings, where a permanently denied permission is granted. */
fun openAppSettings(context: Context) {
    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
