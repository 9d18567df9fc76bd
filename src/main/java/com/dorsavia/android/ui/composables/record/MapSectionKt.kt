/*
 * Builds the map area of the record screen from state and an action handler that each composable
 * reads from RecordScreen's composition locals rather than receiving as parameters. Map draws the
 * Google map and route trace, MapOverlayButtons draws the control column, and MapSection stacks
 * both with a header, snackbar, battery row and a permission overlay inside one Box. Children
 * declared later in that Box draw on top of earlier ones, so the map is the bottom layer and the
 * permission overlay the top. Every user interaction here becomes a RideAction passed to the
 * handler, and these composables keep no state of their own.
 */
package com.dorsavia.android.ui.composables.record

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.bike.ActivityState

import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.dorsavia.android.R
import com.dorsavia.android.repositories.LocationUpdateSource
import com.dorsavia.android.ui.composables.StyledSnackbarHost as CustomSnackbar
import com.dorsavia.android.ui.composables.map.CompassButton as Compass
import com.dorsavia.android.ui.composables.map.MapLayersButton as MapOptionsButton
import com.dorsavia.android.ui.composables.map.DrawPolyline as RouteLine
import com.dorsavia.android.ui.viewmodels.RideAction
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.buttons.LabelButton
import com.dorsavia.design.components.buttons.ButtonShapeType
import com.dorsavia.design.components.buttons.IconButton
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.progressindicator.BatteryChargeIndicator as BatteryIndicator
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.topbar.TopAppBar

/**
 * Shows the user's location layer but turns off the map's own compass, location button and zoom
 * controls; the compass and the location toggle are drawn by MapOverlayButtons instead. The map
 * type follows viewState.mapLayer, so changing the layer in state restyles the map on the next
 * recomposition.
 */
@Composable
fun Map(
    cameraPositionState: CameraPositionState,
    locationSource: LocationUpdateSource,
) {
    val baseScreen = RecordScreen
    val viewState = baseScreen.stateLocal.current

    val processUiAction = baseScreen.actionHandlerLocal.current

    GoogleMap(
        modifier = Modifier.pointerInput(viewState, processUiAction) {
            awaitPointerEventScope {
                mapPointerInputLoop(viewState, processUiAction)
            }
        },
        cameraPositionState = cameraPositionState,
        properties = MapProperties(
            isMyLocationEnabled = true,
            mapType = viewState.mapLayer.googleMapType,
        ),
        locationSource = locationSource,
        uiSettings = MapUiSettings(
            compassEnabled = false,
            myLocationButtonEnabled = false,
            zoomControlsEnabled = false,
        ),
        onMapLoaded = { processUiAction(RideAction.MapLoaded) },
    ) {
        // The route trace is drawn as map content, so it moves and scales with the camera instead
        // of sitting over the map.
        RouteLine(viewState.routeTrace, LocalColors.current.secondary)
    }
}

/**
 * Lays out three groups from top to bottom, 24dp apart: the compass, then the map options, follow
 * and full-screen buttons 8dp apart, then ride settings. compassBearing comes from the caller, so
 * the dial only turns when the caller passes a new bearing.
 */
@Composable
fun MapOverlayButtons(
    modifier: Modifier,
    compassBearing: Float,
) {
    val context = LocalContext.current
    val baseScreen = RecordScreen
    val viewState = baseScreen.stateLocal.current

    val processUiAction = baseScreen.actionHandlerLocal.current

    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        Compass(compassBearing) {
            processUiAction(RideAction.CompassClicked)
        }
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            MapOptionsButton {
                processUiAction(RideAction.MapOptionsClicked)
            }
            // The follow button's icon comes from followState, so one button shows every follow
            // mode. Its action carries the current Context.
            IconButton(
                iconId = viewState.followState.icon,
                contentDescriptionId = R.string.myLocation,
                onClick = { processUiAction(RideAction.ToggleFollowLocation(context)) },
                testTag = baseScreen.screenNameWithSuffix("my_location_button"),
                shape = ButtonShapeType.Circle,
            )
            IconButton(
                iconId = if (!viewState.showMapMaximized) {
                    R.drawable.ic_full_screen
                } else {
                    R.drawable.ic_minimize_screen
                },
                contentDescriptionId = R.string.fullScreen,
                onClick = { processUiAction(RideAction.FullScreenClicked) },
                testTag = baseScreen.screenNameWithSuffix("full_screen_button"),
                shape = ButtonShapeType.Circle,
            )
        }
        IconButton(
            iconId = R.drawable.ic_map_more,
            contentDescriptionId = R.string.rideSettings,
            onClick = { processUiAction(RideAction.RideSettingsClicked) },
            testTag = baseScreen.screenNameWithSuffix("ride_settings_button"),
            shape = ButtonShapeType.RoundedRectangle,
        )
    }
}

/**
 * Must be called inside a Column. weight(1f, fill = true) gives the Box all the height the
 * column's other children leave free.
 */
@Composable
fun ColumnScope.MapSection(
    cameraPositionState: CameraPositionState,
    snackbarState: SnackbarHostState,
    locationSource: LocationUpdateSource,
) {
    val context = LocalContext.current
    val baseScreen = RecordScreen
    val viewState = baseScreen.stateLocal.current

    val processUiAction = baseScreen.actionHandlerLocal.current

    Box(Modifier.weight(1f, true)) {
        Map(cameraPositionState, locationSource)
        // Reads the bearing from the camera position during composition and passes it to the
        // compass. For example, a camera rotated to a bearing of 90 gives the compass a bearing of
        // 90.
        MapOverlayButtons(Modifier.align(Alignment.BottomEnd), cameraPositionState.position.bearing)
        Column(Modifier.align(Alignment.TopCenter), Arrangement.Top, Alignment.Start) {
            // The header bar is drawn only when headerText is non-null. The snackbar host sits
            // under it in the same top-centered column, or at the very top when there is no
            // header.
            viewState.headerText?.let {
                TopAppBar(
                    testTag = "header",
                    titleId = it,
                )
            }
            CustomSnackbar(snackbarState)
        }

        // Resolves to the ColumnScope receiver of MapSection
        this@MapSection.AnimatedVisibility(
            visible = viewState.showEbikeBatteryStatus,
            modifier = Modifier.align(Alignment.BottomStart),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The row can be clicked only when the smart control feature is on, and a click sends
            // RideAction.Skip. When the feature is off, the row only displays the battery level.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End,
                modifier = Modifier
                    .padding(16.dp)
                    .background(Color.Black)
                    .clip(RoundedCornerShape(4.dp))
                    .border(1.dp, LocalColors.current.outline, RoundedCornerShape(4.dp))
                    .clickable(enabled = viewState.smartControlFeatureEnabled) {
                        processUiAction(RideAction.Skip)
                    },
            ) {
                BatteryIndicator(
                    contentDescription = stringResource(R.string.percentBikeBattery, viewState.systemStateOfCharge),
                    charge = viewState.systemStateOfCharge,
                    shape = if (viewState.smartControlFeatureEnabled) {
                        RoundedCornerShape(
                            topStart = 4.dp,
                            bottomStart = 4.dp,
                        )
                    } else {
                        RoundedCornerShape(4.dp)
                    },
                )
                if (viewState.smartControlFeatureEnabled) {
                    val smartControlState = viewState.smartControlStatus
                    TintedIcon(
                        id = if (smartControlState == ActivityState.INACTIVE) {
                            R.drawable.ic_smart_control_off
                        } else {
                            R.drawable.ic_smart_control_on
                        },
                        contentDescription = stringResource(R.string.smartControl),
                        modifier = Modifier
                                .background(LocalColors.current.primary, RectangleShape)
                                .padding(start = 8.dp, end = 8.dp)
                                .width(60.dp),
                        testTag = "smart_control_icon",
                        tint = Color.White,
                    )
                }
            }
        }

        // While showMapPermissionSettings is true, a 60%-black surface covers the whole Box. It is
        // drawn after the map, buttons and battery row, so it dims all of them, and the prompt is
        // placed over it.
        if (viewState.showMapPermissionSettings) {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color.Black.copy(alpha = 0.6f),
                content = { },
            )
            // The prompt has a fixed width of 253dp and is centered in the Box. Its body text is
            // limited to two lines, so a longer translation is cut off rather than growing the
            // column.
            Column(
                modifier = Modifier.align(Alignment.Center).width(253.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                TintedIcon(
                    id = R.drawable.ic_map,
                    contentDescription = stringResource(R.string.mapSettingsIcon),
                    modifier = Modifier.padding(bottom = 8.dp).size(24.dp, 24.dp),
                    testTag = baseScreen.screenNameWithSuffix("map_icon"),
                    tint = Color.White,
                )
                Text(
                    text = stringResource(R.string.shareYourPreciseLocation),
                    modifier = Modifier.padding(bottom = 8.dp),
                    testTag = baseScreen.screenNameWithSuffix("share_location_title"),
                    style = LocalTypography.current.subtitle,
                    color = Color.White,
                )
                Text(
                    text = stringResource(R.string.weNeedYourPreciseLocation),
                    modifier = Modifier.padding(bottom = 16.dp),
                    testTag = baseScreen.screenNameWithSuffix("share_location_body"),
                    style = LocalTypography.current.body,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                )
                // The button sends LaunchSystemSettings with the current Context. It does not hide
                // the overlay, so the overlay stays until showMapPermissionSettings turns false.
                LabelButton(
                    labelId = R.string.turnOnInSettings,
                    onClick = { processUiAction(RideAction.LaunchSystemSettings(context)) },
                    testTag = baseScreen.screenNameWithSuffix("settings_button"),
                )
            }
        }
    }
}
