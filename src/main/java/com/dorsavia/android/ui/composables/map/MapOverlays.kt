/*
 * Draws route lines and icon markers on a Compose map. DrawPolyline stacks two round-capped
 * polylines so the route gets an outline, and DrawIconMarker turns a drawable resource into a
 * bitmap marker centred on its position.
 */
package com.dorsavia.android.ui.composables.map

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline
import com.dorsavia.design.color.LocalColors

@Composable
fun DrawPolyline(
    points: List<LatLng>,
    color: Color,
) {
    // Drawn first in the theme's primary colour at 28 px, so 4 px shows on each side of the 20 px
    // line drawn over it.
    Polyline(
        points = points,
        color = LocalColors.current.primary,
        startCap = RoundCap(),
        endCap = RoundCap(),
        jointType = JointType.ROUND,
        width = 28f,
    )
    Polyline(
        points = points,
        color = color,
        startCap = RoundCap(),
        endCap = RoundCap(),
        jointType = JointType.ROUND,
        width = 20f,
    )
}

@Composable
fun DrawIconMarker(
    position: LatLng,
    @DrawableRes iconId: Int,
    zIndex: Float,
) {
    // Anchor (0.5, 0.5) centres the bitmap on the position; if the drawable cannot be loaded, icon
    // is null.
    Marker(
        state = MarkerState(position),
        anchor = Offset(0.5f, 0.5f),
        zIndex = zIndex,
        icon = AppCompatResources.getDrawable(LocalContext.current, iconId)?.toBitmap()
            ?.let { bitmap -> BitmapDescriptorFactory.fromBitmap(bitmap) },
    )
}
