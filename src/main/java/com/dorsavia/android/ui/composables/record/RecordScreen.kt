package com.dorsavia.android.ui.composables.record

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.VectorConverter
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.z_2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.r3_2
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
import com.dorsavia.android.ui.composables.AlertDialog
import com.dorsavia.android.ui.composables.createDialog
import com.dorsavia.android.ui.composables.dismissSnackbar
import com.dorsavia.android.ui.composables.map.MapLayerSelectorBottomDrawerState
import com.dorsavia.android.ui.composables.map.MapLayerSelectorScaffold
import com.dorsavia.android.ui.composables.map.recenterCamera
import com.dorsavia.android.ui.composables.showMessageSnackbar
import com.dorsavia.android.ui.composables.showSmartControlSnackbar
import com.dorsavia.android.ui.viewmodels.MapEvent
import com.dorsavia.android.ui.viewmodels.RecordScreenState
import com.dorsavia.android.ui.viewmodels.RecordScreenViewModel
import com.dorsavia.android.ui.viewmodels.RideAction
import com.dorsavia.android.ui.viewmodels.RideAction2
import com.dorsavia.android.utils.MapDefaults
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalColorPalette
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.scaffold.Scaffold
import cta.rememberCta
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.m1_2
import kotlinx.coroutines.launch

object RecordScreen :
    BaseStateScreen<RecordScreenState, RideAction, MapEvent, RecordScreenViewModel>() {
    const val ROUTE = "record"

    override fun screenName() = ROUTE

    @Composable
    override fun Render(
        viewState: RecordScreenState,
        processUiAction: (RideAction) -> Unit,
        uiEffectFlow: m1_2<MapEvent>,
    ) {
        val cameraPositionState =
            rememberCameraPositionState {
                // The camera starts at the default coordinates with zoom, tilt and bearing all 0,
                // so the whole world is in view until the first CameraUpdate event moves it.
                position = CameraPosition(MapDefaults.defaultLatLng, 0f, 0f, 0f)
            }
        val locationSource = remember { LocationUpdateSource() }
        val bottomDrawerState =
            MapLayerSelectorBottomDrawerState(
                onBackAction = { processUiAction(RideAction.CloseDrawer) },
            )
        val snackbarState = remember { SnackbarHostState() }
        val statsGridAnimationTargetColor = LocalColorPalette.current.background
        // Remembered so the running animation value survives recomposition; the target color is
        // read only on first composition, so a later palette change does not reset the start
        // value.
        val statsGridBackground = remember {
            // Starts as the palette background with alpha 0, so the grid is invisible until an
            // AnimateStatsGrid event flashes it.
            val statsGridBackgroundDefaultValue =
                statsGridAnimationTargetColor.copy(
                    alpha = 0f,
                )
            Animatable(
                initialValue = statsGridBackgroundDefaultValue,
                typeConverter = Color.VectorConverter(statsGridBackgroundDefaultValue.colorSpace),
            )
        }

        SetupEffect(
            uiEffectFlow = uiEffectFlow,
            cameraPositionState = cameraPositionState,
            locationSource = locationSource,
            bottomDrawerState = bottomDrawerState,
            snackbarState = snackbarState,
            statsGridBackground = statsGridBackground,
            statsGridAnimationTargetColor = statsGridAnimationTargetColor,
        )
        DialogSection(
            dialogState = viewState.dialogsViewState,
            processUiAction = processUiAction,
        )
        MapLayerSelectorScaffold(
            bottomDrawerState = bottomDrawerState,
            currentMapType = viewState.mapType,
            onMapTypeChanged = { mapType -> processUiAction(RideAction.MapLayerSelected(mapType)) },
            onMyLocationRequested = { processUiAction(RideAction.CloseDrawer) },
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
            StatsSection(statsGridBackground)
        }
    }

    @Composable
    fun DialogSection(
        dialogState: RideAction2?,
        processUiAction: (RideAction) -> Unit,
    ) {
        val context = LocalContext.current
        // With no dialog state nothing is drawn, and any dialog shown before leaves the
        // composition.
        if (dialogState == null) {
            return
        }

        val dialog =
            when (dialogState) {
                RideAction2.PreciseLocationPermissionAccessDenied -> {
                    createDialog(
                        titleStringRes = R.string.turnOnPreciseLocationAccess,
                        bodyStringRes = R.string.turnOnPreciseLocationTo,
                        onConfirmButtonTextRes = R.string.settings,
                        onConfirmButtonAction = {
                            processUiAction(RideAction.LaunchSystemSettings(context))
                        },
                        onDismissButtonTextRes = R.string.close,
                        onDismissButtonAction = {
                            processUiAction(RideAction.Reset)
                            processUiAction(RideAction.Back)
                        },
                        onDismissRequestAction = { processUiAction(RideAction.Reset) },
                    )
                }

                RideAction2.CreateRide -> {
                    // The CTA objects are remembered so the same instance reaches both the button
                    // text and the action it sends.
                    val saveCta = rememberCta(R.string.save)
                    val discardCta = rememberCta(R.string.discard)
                    createDialog(
                        titleStringRes = R.string.rideEnded,
                        bodyStringRes = R.string.wouldYouLikeToSave,
                        onConfirmButtonTextRes = saveCta.textRes,
                        onConfirmButtonAction = { processUiAction(RideAction.SaveRide(saveCta)) },
                        onDismissButtonTextRes = discardCta.textRes,
                        onDismissButtonAction = {
                            processUiAction(RideAction.DiscardRide(discardCta))
                        },
                        onDismissRequestAction = {},
                    )
                }
            }
        dialog.AlertDialog()
    }

    @OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
    @Composable
    fun SetupEffect(
        uiEffectFlow: m1_2<MapEvent>,
        cameraPositionState: CameraPositionState,
        locationSource: LocationUpdateSource,
        bottomDrawerState: r3_2,
        snackbarState: SnackbarHostState,
        statsGridBackground: Animatable<Color, AnimationVector4D>,
        statsGridAnimationTargetColor: Color,
    ) {
        // Strings are resolved here in composition because the effect block runs outside it and
        // cannot call stringResource.
        val turboDisconnectedSnackbarStr =
            stringResource(id = R.string.turboDisconnectedResumeOrReconnect)
        val smartControlMessage = stringResource(id = R.string.smartControlIsOn)

        WatchEffectFlow(uiEffectFlow) {
            when (it) {
                is MapEvent.MapLocationUpdate -> {
                    // The map's registered listener is told first, then the last location is
                    // stored; with no listener registered only the stored value changes.
                    locationSource.callback?.onLocationChanged(it.location)

                    locationSource.location = it.location
                }

                is MapEvent.CameraUpdate -> {
                    // With a zoom the camera moves to the location at that zoom; with a null zoom
                    // only the center changes and the current zoom is kept.
                    val newLocation = it.zoom?.let { newZoom ->
                        CameraUpdateFactory.newLatLngZoom(it.location, newZoom)
                    } ?: CameraUpdateFactory.newLatLng(it.location)
                    if (it.animate) {
                        // Animating suspends the effect collector for up to 750 ms, so later
                        // events wait until the camera finishes.
                        cameraPositionState.animate(newLocation,
                        durationMs = 750)
                    } else {
                        cameraPositionState.move(newLocation)
                    }
                }

                MapEvent.CreatePressed -> {
                    bottomDrawerState.m()
                }

                MapEvent.CreateFinished -> {
                    bottomDrawerState.k()
                }

                MapEvent.ResumeOrReconnectRide -> {
                    // Passing true keeps this snackbar up until something dismisses it, such as a
                    // TurboDisconnected event.
                    showMessageSnackbar(this, snackbarState, turboDisconnectedSnackbarStr, true)
                }

                MapEvent.TurboDisconnected -> {
                    dismissSnackbar(snackbarState)
                }

                MapEvent.MapLayerSelectedEvent -> {
                    // Both null arguments leave the camera target and zoom to recenterCamera after
                    // a map layer change.
                    recenterCamera(cameraPositionState, null, null)
                }

                MapEvent.AnimateStatsGrid -> {
                    // Flash the stats grid background to the target color, then fade it out again.
                    launch {
                        statsGridBackground.animateTo(
                            targetValue = statsGridAnimationTargetColor,
                            animationSpec = tween(durationMillis = 900, easing = z_2.a),
                        )
                        // Holds the full color briefly before fading out, so the flash is visible
                        // at its peak.
                        delay(100)
                        // Fading back to alpha 0 returns the grid to its starting state, so the
                        // next flash starts from transparent.
                        statsGridBackground.animateTo(
                            targetValue = statsGridAnimationTargetColor.copy(alpha = 0f),
                            animationSpec = tween(durationMillis = 900, easing = z_2.a),
                        )
                    }
                }

                MapEvent.SmartControl -> {
                    showSmartControlSnackbar(this, snackbarState, smartControlMessage)
                }

                else -> {}
            }
        }
    }
}
