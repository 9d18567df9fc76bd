/*
 * Lays out a finished ride's summary inside a ConstraintLayout: a rounded static map image, a
 * column with the date, optional name and ride stats, and a bike card. Each run resets the scope,
 * creates three references and ties each child to them through constrain blocks. Two of those
 * blocks are remembered in the composer, so they are rebuilt only when the references they capture
 * change. The whole body is skipped when the composer reports nothing changed.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.RideSummaryState
import com.dorsavia.android.utils.UnitSystem
import com.dorsavia.design.color.DesignTheme
import com.dorsavia.design.components.text.Text

/**
 * Composable body held as a function object of composer and change flags; the ride, unit system
 * and dirty flags it needs are fixed when it is built.
 */
class RideSummaryContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val rideSummary: RideSummaryState.FinishedRide,
    private val dirty: Int,
    private val unitSystem: UnitSystem,
) : (Composer, Int) -> Unit {
    private val changed: Int = 0

    override fun invoke(composer: Composer, changedFlags: Int) {
        // The body runs unless the flags masked with 0xb equal exactly 2 while the composer is
        // skipping; the infix and and xor are applied left to right before the comparison.
        if (changedFlags and 0xb xor 2 != 0 || !composer.skipping) {
            // Reset before creating refs so each pass builds its references afresh.
            scope.reset()
            // createRef anchors the map image, createRef2 the text column and createRef3 the bike
            // card.
            val createRef = scope.createRef()
            val createRef2 = scope.createRef()
            val createRef3 = scope.createRef()
            val mapRequest = ImageRequest.Builder(composer.consume(LocalContext))
                .data(rideSummary.staticMapUrl)
                .build()
            val loadingPainter = painterResource(R.drawable.map_loading, composer)
            // The error and fallback painters use the same no-data drawable, so a failed load and
            // a null map URL look the same to the user.
            val errorPainter = painterResource(R.drawable.no_map_data, composer)
            val fallbackPainter = painterResource(R.drawable.no_map_data, composer)
            val mapDescription = stringResource(R.string.mapImage, composer)
            val mapModifier = SizeKt.j(SizeKt.o(Modifier, 102f), 126f)
            val spacing = 4.dp
            AsyncImage(
                mapRequest,
                mapDescription,
                with(scope) {
                    mapModifier.clip(RoundedCornerShape(spacing)).constrainAs(createRef, ConstrainToAnchor.Instance)
                },
                loadingPainter,
                errorPainter,
                fallbackPainter,
                null, null, null, null, null, 0.0f, null, 0, composer, 299016, 0, 16320
            )
            val columnModifier = SizeKt.p(Modifier, null, 3)
            composer.startReplaceableGroup(511388516)
            // both refs are checked, so neither call may be skipped
            val refsChanged = composer.changed(createRef) or composer.changed(createRef3)
            // The column's constraint block captures createRef and createRef3, so it is cached in
            // the composer and rebuilt only when either ref changes or the slot is still empty on
            // first composition.
            var columnConstraints = composer.rememberedValue()
            if (refsChanged || columnConstraints == Composer.Empty) {
                columnConstraints = ImageBikeConstraintsLambda(createRef, createRef3)
                composer.updateRememberedValue(columnConstraints)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val constrainAs = with(scope) {
                columnModifier.constrainAs(createRef2, columnConstraints as ConstrainScope.() -> Unit)
            }

            // column holding the date, the ride name and the ride stats
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = columnMeasurePolicy(Arrangement.c, Alignment.m, composer)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration = composer.consume(LocalViewConfiguration)
            val factory = ComposeUiNode.Constructor
            val materializer = materializerOf(constrainAs)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            // On first insertion a new layout node is created from the constructor; on
            // recomposition the existing node is reused, and its measure policy, density and
            // layout direction are written through the Updater calls below.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
            Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
            androidx.compose.animation.b_2.m(
                0,
                materializer,
                androidx.appcompat.widget.l0_2.g(
                    composer,
                    viewConfiguration,
                    ComposeUiNode.SetViewConfiguration,
                    composer
                ),
                composer,
                2058660585
            )
            // Formats the at string with the ride's date and time as its two arguments.
            val dateTime = stringResource(
                R.string.at,
                arrayOf(rideSummary.date, rideSummary.time),
                composer
            )
            val dateStyle = composer.consume(DesignTheme.LocalTypography).bodySmall
            val dateColor = composer.consume(DesignTheme.LocalColors).onSecondary()
            val recordingStat = RecordingStat
            Text(
                dateTime, Modifier.padding(bottom = spacing),
                recordingStat.screenNameWithSuffix("summary_date"), null,
                dateStyle,
                dateColor,
                null, 0, 0, false, null, composer, 48, 0, 1992
            )
            val name = rideSummary.name
            // The group is opened whether or not a name exists, so the slot layout stays the same
            // and only the title Text comes and goes; a null name shows just the date and stats.
            composer.startReplaceableGroup(-706715438)
            if (name != null) {
                val nameStyle = composer.consume(DesignTheme.LocalTypography).titleMedium
                Text(
                    name,
                    Modifier.padding(bottom = 8.dp),
                    recordingStat.screenNameWithSuffix("summary_name"),
                    null,
                    nameStyle,
                    0L,
                    null,
                    2,
                    2,
                    false,
                    null,
                    composer,
                    113246256,
                    0,
                    1640
                )
            }
            composer.endReplaceableGroup()
            // Shifts the outer dirty flags down three bits before masking; for dirty 80, 80 shr 3
            // is 10, 10 and 0xe is 10, 10 and 0x70 is 0, giving 10 or 0x180 = 394.
            val statsFlags = dirty shr 3
            RecordingStat.RideStats(
                recordingStat,
                rideSummary,
                unitSystem,
                composer,
                (statsFlags and 0x70) or ((statsFlags and 0xe) or 0x180)
            )
            // These ends close the groups and node opened for the column and must pair with the
            // starts above; dropping or reordering one leaves the composer's group stack
            // unbalanced.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(1157296644)
            val refChanged = composer.changed(createRef)
            // Same caching as the column block, but the bike card's constraints capture only
            // createRef, so only a change to that ref rebuilds them.
            var bikeConstraints = composer.rememberedValue()
            if (refChanged || bikeConstraints == Composer.Empty) {
                bikeConstraints = RecordScreenAction(createRef)
                composer.updateRememberedValue(bikeConstraints)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val constrainAs2 = with(scope) {
                Modifier.constrainAs(createRef3, bikeConstraints as ConstrainScope.() -> Unit)
            }
            // Passes the same shifted dirty flags as the stats call, keeping only the 0xe part
            // plus 0x180.
            RecordingStat.BikeCard(
                recordingStat,
                rideSummary,
                constrainAs2,
                composer,
                dirty shr 3 and 0xe or 0x180
            )
        } else {
            // Nothing changed and the composer is skipping, so the previous output for this group
            // is kept as is.
            composer.skipToGroupEnd()
        }
    }
}
