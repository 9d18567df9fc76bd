/*
 * Holds six stored composable lambdas for the ride details screen: a default content call, a
 * back-arrow icon, and labels for editing the ride name, exporting a FIT file, deleting the ride
 * and a debug raw export. Each one emits its content unless its changed bits match the skip
 * pattern and the composer is skipping, in which case it jumps to the group end. Every element
 * gets a modifier from BackClickHandler.contentDescriptionTag with its own tag string.
 */
package com.dorsavia.android.ui.composables.ridedetails

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import utils.ComparisonUtils
import com.dorsavia.android.R
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.text.Text

/**
 * Mask 11 covers bits 1, 2 and 8; only a masked value of exactly 2 can skip, so changed 2 may skip
 * while 3 or 10 always compose.
 */
internal val defaultLambda = composableLambdaInstance(780433704, false) { composer: Composer, changed: Int ->
    if ((changed and 11) != 2 || !composer.skipping) {
        RideDetailsScreen2.BackClickHandler.Content(null, composer, 64, 1)
    } else {
        composer.skipToGroupEnd()
    }
}

internal val backButtonLambda = composableLambdaInstance(-1988740683, false) { composer: Composer, changed: Int ->
    if ((changed and 11) != 2 || !composer.skipping) {
        // The icon's description is the back string resource read through the composer, and its
        // modifier is Modifier passed with 12 through ComparisonUtils.paddingAll.
        TintedIcon(R.drawable.ic_left_arrow, ComparisonUtils.stringResource(R.string.back, composer), ComparisonUtils.paddingAll(Modifier, 12), RideDetailsScreen2.BackClickHandler.contentDescriptionTag("back_icon"), 0L, false, composer, 384, 48)
    } else {
        composer.skipToGroupEnd()
    }
}

internal val editRideNameLambda = composableLambdaInstance(-174513419, false) { composer: Composer, changed: Int ->
    if ((changed and 11) != 2 || !composer.skipping) {
        // Apart from the resource and tag, these label calls share the same argument list as the
        // export and delete labels below.
        Text(ComparisonUtils.stringResource(R.string.editRideName, composer), null, RideDetailsScreen2.BackClickHandler.contentDescriptionTag("edit_ride"), null, null, 0L, null, 0, 0, false, null, composer, 0, 0, 2042)
    } else {
        composer.skipToGroupEnd()
    }
}

internal val exportFitLambda = composableLambdaInstance(2114962998, false) { composer: Composer, changed: Int ->
    if ((changed and 11) != 2 || !composer.skipping) {
        Text(ComparisonUtils.stringResource(R.string.exportFitFile, composer), null, RideDetailsScreen2.BackClickHandler.contentDescriptionTag("export_fit"), null, null, 0L, null, 0, 0, false, null, composer, 0, 0, 2042)
    } else {
        composer.skipToGroupEnd()
    }
}

internal val deleteRideLambda = composableLambdaInstance(109472119, false) { composer: Composer, changed: Int ->
    if ((changed and 11) != 2 || !composer.skipping) {
        Text(ComparisonUtils.stringResource(R.string.deleteRide, composer), null, RideDetailsScreen2.BackClickHandler.contentDescriptionTag("delete_ride"), null, null, 0L, null, 0, 0, false, null, composer, 0, 0, 2042)
    } else {
        composer.skipToGroupEnd()
    }
}

internal val exportRawLambda = composableLambdaInstance(1287594585, false) { composer: Composer, changed: Int ->
    if ((changed and 11) != 2 || !composer.skipping) {
        // Unlike the other labels, this text is a literal rather than a string resource, and it
        // passes 6 where they pass 0 in the first flag slot.
        Text("DEBUG: Export raw3 .FIT File", null, RideDetailsScreen2.BackClickHandler.contentDescriptionTag("export_raw3"), null, null, 0L, null, 0, 0, false, null, composer, 6, 0, 2042)
    } else {
        composer.skipToGroupEnd()
    }
}
