/*
 * Provides round map control buttons and a camera helper. CompassButton shows only while the map
 * is rotated and turns its icon against the bearing, while MapLayersButton only forwards clicks.
 * animateCamera moves the camera to an optional new target and zoom, keeping the current values
 * for whatever is not given.
 */
package com.dorsavia.android.ui.composables.map

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.dorsavia.android.R
import com.dorsavia.design.components.buttons.ButtonShapeType
import com.dorsavia.design.components.buttons.IconButton

@Composable
fun CompassButton(
    compassBearing: Float,
    onClick: () -> Unit,
) {
    // Visible for any bearing except exactly 0f; it appears with no animation and fades out when
    // the map returns to north.
    AnimatedVisibility(
        visible = compassBearing != 0f,
        enter = EnterTransition.None,
        exit = fadeOut(),
    ) {
        // Rotating by 360 - bearing counters the map's rotation, e.g. bearing 90 gives 270.
        IconButton(
            iconId = R.drawable.ic_compass,
            contentDescriptionId = R.string.compass,
            onClick = onClick,
            testTag = "map_compass_button",
            modifier = Modifier.rotate(360f - compassBearing),
            shape = ButtonShapeType.Circle,
        )
    }
}

@Composable
fun MapLayersButton(onClick: () -> Unit) {
    IconButton(
        iconId = R.drawable.ic_map_layers,
        contentDescriptionId = R.string.chooseMapStyle,
        onClick = onClick,
        testTag = "map_layers_button",
        shape = ButtonShapeType.Circle,
    )
}

/**
 * A null argument keeps the current target or zoom; being suspend, it must run in a coroutine.
 */
suspend fun CameraPositionState.animateCamera(
    newLatLng: LatLng?,
    newZoom: Float?,
) {
    val previous = this.position
    // Keeps the current tilt and turns the bearing back to north
    val cameraUpdate = CameraUpdateFactory.newCameraPosition(
        CameraPosition.builder(previous)
            .target(newLatLng ?: previous.target)
            .zoom(newZoom ?: previous.zoom)
            .bearing(0f)
            .build(),
    )
    // Runs over 300 ms and suspends until the animation ends.
    animate(cameraUpdate, 300)
}
