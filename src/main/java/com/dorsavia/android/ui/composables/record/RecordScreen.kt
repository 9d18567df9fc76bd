/*
 * Builds the ride-recording screen: a map with a stats section underneath, a map-layer bottom
 * sheet around them, and a dialog chosen from the view state. Screen creates the camera state,
 * location source, sheet state, snackbar host and animatable stats background once per
 * composition. It hands the same instances both to SetupEffect and to the map UI, so one-off
 * MapEvent effects from the view model drive the visible widgets. User choices go back as
 * RideAction values through processUiAction, while dialogs follow viewState.dialogState.
 */
package com.dorsavia.android.ui.composables.record

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.VectorConverter
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.rememberCameraPositionState
import com.dorsavia.android.R
import com.dorsavia.android.repositories.LocationUpdateSource
import com.dorsavia.android.ui.composables.ShowDialog
import com.dorsavia.android.ui.composables.createDialogInfo
import com.dorsavia.android.ui.composables.dismissIndefiniteSnackbar as dismissSnackbar
import com.dorsavia.android.ui.composables.map.rememberMapSheetState
import com.dorsavia.android.ui.composables.map.MapLayerBottomSheet
import com.dorsavia.android.ui.composables.map.animateCamera
import com.dorsavia.android.ui.composables.showIndefiniteSnackbar
import com.dorsavia.android.ui.composables.showSnackbar as showSmartControlSnackbar
import com.dorsavia.android.ui.viewmodels.MapEvent
import com.dorsavia.android.ui.viewmodels.RecordScreenState
import com.dorsavia.android.ui.viewmodels.RecordScreenViewModel
import com.dorsavia.android.ui.viewmodels.RideAction
import com.dorsavia.android.ui.viewmodels.RideAction2
import com.dorsavia.android.utils.MapDefaults
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalColors as LocalColorPalette
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.scaffold.Scaffold
import common.rememberCallToAction as rememberCta
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal object RecordScreen :
    BaseStateScreen<RecordScreenState, RideAction, MapEvent, RecordScreenViewModel>() {
    /**
     * Also returned by screenName, so the navigation route and the reported screen name stay the
     * same string.
     */
    const val ROUTE = "record"

    override fun screenName() = ROUTE

    @Composable
    override fun Screen(
        viewState: RecordScreenState,
        processUiAction: (RideAction) -> Unit,
        uiEffectFlow: SharedFlow<MapEvent>,
    ) {
        // The camera starts at MapDefaults.defaultLatLng with zoom, tilt and bearing all 0, and
        // stays there until a CameraUpdate event moves it.
        val cameraPositionState =
            rememberCameraPositionState {
                position = CameraPosition(MapDefaults.defaultLatLng, 0f, 0f, 0f)
            }
        // Remembered so SetupEffect, which writes location fixes, and MapSection, which receives
        // the source, work on one instance across recompositions.
        val locationSource = remember { LocationUpdateSource() }
        // A gesture dismissal of the sheet reports CloseDrawer so the view model's view of the
        // drawer matches what is on screen.
        val bottomDrawerState =
            rememberMapSheetState(
                onDismissed = { processUiAction(RideAction.CloseDrawer) },
            )
        val snackbarState = remember { SnackbarHostState() }
        // Read on every recomposition and passed to SetupEffect as the flash target, while the
        // Animatable below takes its starting value only once.
        val statsGridAnimationTargetColor = LocalColorPalette.current.background
        // The background starts as the target colour with alpha 0, so it is invisible until
        // AnimateStatsGrid. The converter uses the same colour space as that value, so red, green,
        // blue and alpha are interpolated there.
        val statsGridBackground = remember {
            val statsGridBackgroundDefaultValue =
                statsGridAnimationTargetColor.copy(
                    alpha = 0f,
                )
            Animatable(
                initialValue = statsGridBackgroundDefaultValue,
                typeConverter = Color.VectorConverter(statsGridBackgroundDefaultValue.colorSpace),
            )
        }

        // SetupEffect receives the same state holders that Map uses, which is what makes effects
        // visible.
        SetupEffect(
            uiEffectFlow = uiEffectFlow,
            cameraPositionState = cameraPositionState,
            locationSource = locationSource,
            bottomDrawerState = bottomDrawerState,
            snackbarState = snackbarState,
            statsGridBackground = statsGridBackground,
            statsGridAnimationTargetColor = statsGridAnimationTargetColor,
        )
        // Shows nothing while dialogState is null.
        DialogSection(
            dialogState = viewState.dialogState,
            processUiAction = processUiAction,
        )
        // The sheet wraps the whole scaffold, so the layer picker slides over both the map and the
        // stats.
        MapLayerBottomSheet(
            sheetState = bottomDrawerState,
            currentLayer = viewState.mapLayer,
            onLayerSelection = { mapType -> processUiAction(RideAction.MapLayerSelected(mapType)) },
            onDismissal = { processUiAction(RideAction.CloseDrawer) },
        ) {
            Scaffold { paddingValues ->
                Map(
                    paddingValues = paddingValues,
                    cameraPositionState = cameraPositionState,
                    snackbarState = snackbarState,
                    locationSource = locationSource,
                    statsGridBackground = statsGridBackground,
                )
            }
        }
    }

    @Composable
    private fun Map(
        paddingValues: PaddingValues,
        cameraPositionState: CameraPositionState,
        snackbarState: SnackbarHostState,
        locationSource: LocationUpdateSource,
        statsGridBackground: Animatable<Color, AnimationVector4D>,
    ) {
        // Scaffold padding is applied once here, so the map and stats both sit inside the
        // scaffold's insets.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
        ) {
            MapSection(
                cameraPositionState,
                snackbarState,
                locationSource,
            )
            // Receives the shared Animatable, so it can draw the colour that SetupEffect animates.
            StatsSection(statsGridBackground)
        }
    }

    @Composable
    fun DialogSection(
        dialogState: RideAction2?,
        processUiAction: (RideAction) -> Unit,
    ) {
        // Captured for the settings button, which passes the context inside LaunchSystemSettings.
        val context = LocalContext.current
        if (dialogState == null) {
            return
        }

        val dialog =
            when (dialogState) {
                // The Close button sends Reset and then Back, clearing the dialog before leaving
                // the screen. A dismiss request sends only Reset, so the user stays on the screen.
                RideAction2.PreciseLocationPermissionAccessDenied -> {
                    createDialogInfo(
                        title = R.string.turnOnPreciseLocationAccess,
                        body = R.string.turnOnPreciseLocationTo,
                        confirmButtonText = R.string.settings,
                        onConfirmButtonAction = {
                            processUiAction(RideAction.LaunchSystemSettings(context))
                        },
                        dismissButtonText = R.string.close,
                        onDismissAction = {
                            processUiAction(RideAction.Reset)
                            processUiAction(RideAction.Back)
                        },
                        onDismissRequestAction = { processUiAction(RideAction.Reset) },
                    )
                }

                // Both call-to-action values are remembered only while this branch is composed.
                // Their dismiss-request handler is empty, so closing this dialog from outside
                // sends no action and only Save or Discard report a choice.
                RideAction2.CreateRide -> {
                    val saveCta = rememberCta(R.string.save)
                    val discardCta = rememberCta(R.string.discard)
                    createDialogInfo(
                        title = R.string.rideEnded,
                        body = R.string.wouldYouLikeToSave,
                        confirmButtonText = R.string.save,
                        onConfirmButtonAction = { processUiAction(RideAction.SaveRide(saveCta)) },
                        dismissButtonText = R.string.discard,
                        onDismissAction = {
                            processUiAction(RideAction.DiscardRide(discardCta))
                        },
                        onDismissRequestAction = {},
                    )
                }
            }
        // Both branches yield a dialog description, so one ShowDialog call covers every non-null
        // state.
        ShowDialog(dialog)
    }

    @OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
    @Composable
    fun SetupEffect(
        uiEffectFlow: SharedFlow<MapEvent>,
        cameraPositionState: CameraPositionState,
        locationSource: LocationUpdateSource,
        bottomDrawerState: ModalBottomSheetState,
        snackbarState: SnackbarHostState,
        statsGridBackground: Animatable<Color, AnimationVector4D>,
        statsGridAnimationTargetColor: Color,
    ) {
        // Strings are resolved here during composition, since stringResource cannot be called
        // inside the effect lambda.
        val turboDisconnectedSnackbarStr =
            stringResource(id = R.string.turboDisconnectedResumeOrReconnect)
        val smartControlMessage = stringResource(id = R.string.smartControlIsOn)

        // Events are handled one at a time. Suspending branches such as camera animation or sheet
        // show and hide delay the next event until they return, and `this` is the scope used for
        // launch and the snackbars.
        WatchEffectFlow(uiEffectFlow) {
            when (it) {
                is MapEvent.MapLocationUpdate -> {
                    // The registered callback, if any, gets the fix first. The fix is then stored
                    // on the source, so the latest location is kept even when no callback is
                    // registered.
                    locationSource.callback?.onLocationChanged(it.location)

                    locationSource.location = it.location
                }

                is MapEvent.CameraUpdate -> {
                    // A null zoom only pans and keeps the current zoom. For example, zoom 15f
                    // gives newLatLngZoom(location, 15f), and null gives newLatLng(location).
                    val newLocation = it.zoom?.let { newZoom ->
                        CameraUpdateFactory.newLatLngZoom(it.location, newZoom)
                    } ?: CameraUpdateFactory.newLatLng(it.location)
                    // An animated move runs for 750 ms and suspends this collector meanwhile. A
                    // non-animated move jumps at once.
                    if (it.animate) {
                        cameraPositionState.animate(newLocation,
                        durationMs = 750)
                    } else {
                        cameraPositionState.move(newLocation)
                    }
                }

                MapEvent.CreatePressed -> {
                    // CreatePressed opens the layer sheet.
                    bottomDrawerState.show()
                }

                MapEvent.CreateFinished -> {
                    // CreateFinished closes the layer sheet.
                    bottomDrawerState.hide()
                }

                MapEvent.ResumeOrReconnectRide -> {
                    // The indefinite snackbar stays up until a TurboDisconnected event dismisses
                    // it.
                    showIndefiniteSnackbar(this, snackbarState, turboDisconnectedSnackbarStr, true)
                }

                MapEvent.TurboDisconnected -> {
                    dismissSnackbar(snackbarState)
                }

                MapEvent.MapLayerSelectedEvent -> {
                    // After a layer change, animateCamera is called with null for both of its
                    // arguments.
                    cameraPositionState.animateCamera(null, null)
                }

                // Launched as a child coroutine, so the roughly 1900 ms sequence (900 + 100 + 900)
                // does not hold up later events. A new animateTo on the same Animatable cancels
                // one still running.
                MapEvent.AnimateStatsGrid -> {
                    // Flash the stats grid background to the target color, then fade it out again.
                    launch {
                        statsGridBackground.animateTo(
                            targetValue = statsGridAnimationTargetColor,
                            animationSpec = tween(durationMillis = 900, easing = FastOutSlowInEasing),
                        )
                        // This short pause holds the grid at full colour between the two tweens.
                        delay(100)
                        statsGridBackground.animateTo(
                            targetValue = statsGridAnimationTargetColor.copy(alpha = 0f),
                            animationSpec = tween(durationMillis = 900, easing = FastOutSlowInEasing),
                        )
                    }
                }

                MapEvent.SmartControl -> {
                    // Goes through the helper imported as showSmartControlSnackbar with the
                    // message resolved above. Every MapEvent not matched above is ignored.
                    showSmartControlSnackbar(this, snackbarState, smartControlMessage)
                }

                else -> {}
            }
        }
    }
}
