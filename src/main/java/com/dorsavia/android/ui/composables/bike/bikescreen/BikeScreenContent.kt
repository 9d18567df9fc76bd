/*
 * Renders the bike details page as a Compose function object: calling it with a Composer emits an
 * outer column. That column holds a 192dp header (bike summary and shortcut stripe), a styled list
 * of cards built from infoCards, and an options section. Every click handler turns a gesture into
 * a BikePageAction and hands it to the caller's processUiAction. The caller's dirty and dirty1
 * flags are reshaped into the flag arguments of the child calls. Groups, nodes and remembered
 * values open and close in a strict nested order, so any added call must sit between matching
 * start and end calls.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.repositories.CardType
import com.dorsavia.android.repositories.HomeCard
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeScreenOptions
import com.dorsavia.bikes.database.Bike
import com.dorsavia.design.components.card.CardInfo
import com.dorsavia.design.components.card.StyledCardList
import app.bike.BatteryStateOfCharge
import telemetry.SensorValue

/**
 * All inputs are fixed at construction and read only inside invoke. The remembered click handlers
 * capture some of them and are rebuilt whenever the Composer reports that a captured value
 * changed.
 */
class BikeScreenContent(
    private val bike: Bike,
    private val infoCards: List<HomeCard>,
    private val processUiAction: (BikePageAction) -> Unit,
    private val releaseNotesUrl: String?,
    private val dirty: Int,
    private val dirty1: Int,
    private val bikeOptions: BikeScreenOptions,
    private val hasFirmwareUpdate: Boolean,
    private val isConnected: Boolean,
    private val batteryState: SensorValue<BatteryStateOfCharge>,
    private val isBatteryCharging: SensorValue<Boolean>,
    private val leftShortcut: BikeDetailsScreen.Shortcut,
    private val rightShortcut: BikeDetailsScreen.Shortcut,
    private val isConnecting: Boolean,
) : (Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, i: Int) {
        // When (i and 0xb) equals 2 and the composer allows skipping, the whole body is skipped
        // and the nodes from the last pass stay as they are; e.g. i = 2 or i = 6 gives 2 and
        // skips, while i = 3 gives 3 and recomposes.
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val bikeName = bike.displayName
            val spacing = 16.dp
            // Padding covers start, end and bottom only, so the header begins at the top edge with
            // no gap.
            val columnModifier = Modifier.padding(start = spacing, end = spacing, bottom = spacing)

            // Outer column holding the header, the cards and the options
            composer.startReplaceableGroup(-483455358)
            // The column stacks its children top to bottom, aligned to the start edge; the header
            // column below uses the same policy.
            val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            // Density, layout direction and view configuration come from composition locals and
            // are pushed onto the node, so a change in any of them updates the existing node
            // instead of creating a new one.
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration = composer.consume(LocalViewConfiguration)
            val materializer = materializerOf(columnModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new layout node is created here; on later passes the node
            // already at this position is used instead.
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            // Updater.set writes to the node only while inserting or when the value differs from
            // the one stored on the previous pass.
            Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
            Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
            Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
            composer.enableReusing()
            // The padding modifier is applied after the node exists and before any child is
            // emitted; children emitted earlier would not be inside this node.
            materializer(SkippableUpdater(composer), composer, 0)
            // This group stays open until the end of invoke and is the first thing closed there,
            // before endNode.
            composer.startReplaceableGroup(2058660585)

            // Header column with the bike summary and the shortcut stripe
            val headerModifier = Modifier.height(192.dp).padding(bottom = spacing)
            // The header repeats the outer column's sequence as a nested node; its four matching
            // closes follow the BikeDetailCardStripe call.
            composer.startReplaceableGroup(-483455358)
            val headerPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val headerDensity = composer.consume(LocalDensity)
            val headerLayoutDirection = composer.consume(LocalLayoutDirection)
            val headerViewConfiguration = composer.consume(LocalViewConfiguration)
            val headerMaterializer = materializerOf(headerModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            Updater<ComposeUiNode>(composer).set(headerPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(headerDensity, ComposeUiNode.SetDensity)
            Updater<ComposeUiNode>(composer).set(headerLayoutDirection, ComposeUiNode.SetLayoutDirection)
            Updater<ComposeUiNode>(composer).set(headerViewConfiguration, ComposeUiNode.SetViewConfiguration)
            composer.enableReusing()
            headerMaterializer(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            // The flag argument is built from dirty, dirty1 and a constant; e.g. dirty = 0x1020
            // and dirty1 = 0x2 give 0x20 or 0x180000 or 0x8000 or 0x10000 = 0x198020.
            BikeDetailsScreen.BikeHeader(
                bikeName = bikeName,
                isConnected = isConnected,
                isEBike = bike.isEBike,
                bikeSerial = bike.serialNumber,
                batteryState = batteryState,
                isBatteryCharging = isBatteryCharging,
                composer = composer,
                i = (dirty and 0x70) or 0x180000 or ((dirty shl 3) and 0xe000) or ((dirty1 shl 15) and 0x70000)
            )
            // Context is read here so that the bike image click handler below can receive it.
            val context = composer.consume(LocalContext)

            composer.startReplaceableGroup(511388516)
            // The left shortcut handler is kept at this slot and rebuilt only when leftShortcut or
            // processUiAction changed, or on first composition when the slot still holds
            // Composer.Empty. Otherwise the same lambda instance reaches the stripe, which then
            // sees an unchanged argument.
            val leftChanged = composer.changed(leftShortcut) or composer.changed(processUiAction)
            var onLeftShortcutClick = composer.rememberedValue()
            if (leftChanged || onLeftShortcutClick === Composer.Empty) {
                onLeftShortcutClick = {
                    processUiAction(
                        leftShortcut.action
                    )
                }
                composer.updateRememberedValue(onLeftShortcutClick)
            }
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(511388516)
            // Same pattern for the right shortcut, keyed on rightShortcut and processUiAction.
            val rightChanged = composer.changed(rightShortcut) or composer.changed(processUiAction)
            var onRightShortcutClick = composer.rememberedValue()
            if (rightChanged || onRightShortcutClick === Composer.Empty) {
                onRightShortcutClick = {
                    processUiAction(
                        rightShortcut.action
                    )
                }
                composer.updateRememberedValue(onRightShortcutClick)
            }
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(1157296644)
            // The menu handler captures only processUiAction, so that is the only key checked
            // before reusing it.
            val kebabChanged = composer.changed(processUiAction)
            var onKebabMenuClick = composer.rememberedValue()
            if (kebabChanged || onKebabMenuClick === Composer.Empty) {
                onKebabMenuClick = {
                    processUiAction(
                        BikePageAction.BikeOptionsMenuShow
                    )
                }
                composer.updateRememberedValue(onKebabMenuClick)
            }
            composer.endReplaceableGroup()

            // The stripe flags are dirty shifted right by 3 and then masked with 0xe and 0x70;
            // e.g. dirty = 0x58 gives stripeDirty = 0xB, then (0xB and 0xe) or (0xB and 0x70) =
            // 0xA.
            val stripeDirty = dirty shr 3
            // isStaleData takes isConnecting. Unlike the three handlers above, the image click
            // handler is built directly on every pass rather than remembered.
            BikeDetailCardStripe(
                isConnected = isConnected,
                isStaleData = isConnecting,
                leftIconId = leftShortcut.icon,
                leftLabelId = leftShortcut.label,
                rightIconId = rightShortcut.icon,
                rightLabelId = rightShortcut.label,
                onLeftShortcutClick = onLeftShortcutClick as () -> Unit,
                onRightShortcutClick = onRightShortcutClick as () -> Unit,
                onKebabMenuClick = onKebabMenuClick as () -> Unit,
                onBikeImageClick = BikeImageOnClickHandler(
                    context = context,
                    bike = bike,
                    processUiAction = processUiAction
                ),
                composer = composer,
                i = (stripeDirty and 0xe) or (stripeDirty and 0x70)
            )
            // These close, in order, the header's inner group, the header node and the two groups
            // opened before that node. The order must mirror the opening calls or the composer's
            // group structure breaks.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // Turn the home cards into card descriptions for the card list
            val cardBikeName = bike.displayName
            val serialNumber = bike.serialNumber
            // One group wraps the mapping; each card type then opens its own group with a distinct
            // key, so one type's remembered slots are never read by another.
            composer.startReplaceableGroup(1952377880)
            val cards: List<CardInfo> = infoCards.map { card ->
                when (card) {
                    is HomeCard.DebugCardOne -> {
                        // The three debug cards format their title with titleArg, while their
                        // description takes no arguments.
                        composer.startReplaceableGroup(-2038793171)
                        val cardInfo = buildCardInfo(
                            card,
                            stringResource(card.titleRes, arrayOf(card.titleArg), composer),
                            stringResource(card.descriptionRes, composer),
                            serialNumber, processUiAction, CardType.DEBUG_CARD_ONE
                        )
                        composer.endReplaceableGroup()
                        cardInfo
                    }
                    is HomeCard.DebugCardTwo -> {
                        composer.startReplaceableGroup(-2038792840)
                        val cardInfo = buildCardInfo(
                            card,
                            stringResource(card.titleRes, arrayOf(card.titleArg), composer),
                            stringResource(card.descriptionRes, composer),
                            serialNumber, processUiAction, CardType.DEBUG_CARD_TWO
                        )
                        composer.endReplaceableGroup()
                        cardInfo
                    }
                    is HomeCard.DebugCardThree -> {
                        composer.startReplaceableGroup(-2038792507)
                        val cardInfo = buildCardInfo(
                            card,
                            stringResource(card.titleRes, arrayOf(card.titleArg), composer),
                            stringResource(card.descriptionRes, composer),
                            serialNumber, processUiAction, CardType.DEBUG_CARD_THREE
                        )
                        composer.endReplaceableGroup()
                        cardInfo
                    }
                    is HomeCard.RegistrationCard -> {
                        // Registration and system-lock cards use plain title and description
                        // strings with no format arguments.
                        composer.startReplaceableGroup(-2038792170)
                        val cardInfo = buildCardInfo(
                            card,
                            stringResource(card.titleRes, composer),
                            stringResource(card.descriptionRes, composer),
                            serialNumber, processUiAction, CardType.REGISTRATION_CARD
                        )
                        composer.endReplaceableGroup()
                        cardInfo
                    }
                    is HomeCard.EnableSystemLockCard -> {
                        composer.startReplaceableGroup(-2038791843)
                        val cardInfo = buildCardInfo(
                            card,
                            stringResource(card.titleRes, composer),
                            stringResource(card.descriptionRes, composer),
                            serialNumber, processUiAction, CardType.ENABLE_SYSTEM_LOCK_CARD
                        )
                        composer.endReplaceableGroup()
                        cardInfo
                    }
                    is HomeCard.ActionCard -> {
                        // Action cards build CardInfo directly with three remembered handlers,
                        // each rebuilt when any value it captures changes.
                        composer.startReplaceableGroup(-2038791506)
                        val icon = card.iconRes
                        val image = card.imageRes
                        val title = stringResource(card.titleRes, composer)
                        val description = stringResource(card.descriptionRes, composer)
                        // The primary button is only labelled when release notes are available
                        val primaryLabel = if (releaseNotesUrl != null) card.primaryAction?.label else null
                        // secondaryLabel is null when secondaryAction is null; the secondary
                        // handler is still built and passed either way.
                        val secondaryLabel = card.secondaryAction?.label
                        val dismissible = card.isDismissible

                        composer.startReplaceableGroup(1618982084)
                        // The primary handler also captures releaseNotesUrl, so it is checked as a
                        // key next to card and processUiAction.
                        val primaryChanged = composer.changed(card) or composer.changed(processUiAction) or
                            composer.changed(releaseNotesUrl)
                        var onPrimaryClick = composer.rememberedValue()
                        if (primaryChanged || onPrimaryClick === Composer.Empty) {
                            onPrimaryClick = ActionCardPrimaryClick(card, processUiAction, releaseNotesUrl)
                            composer.updateRememberedValue(onPrimaryClick)
                        }
                        composer.endReplaceableGroup()

                        composer.startReplaceableGroup(511388516)
                        val secondaryChanged = composer.changed(card) or composer.changed(processUiAction)
                        var onSecondaryClick = composer.rememberedValue()
                        if (secondaryChanged || onSecondaryClick === Composer.Empty) {
                            onSecondaryClick = ActionCardSecondaryClick(card, processUiAction)
                            composer.updateRememberedValue(onSecondaryClick)
                        }
                        composer.endReplaceableGroup()

                        composer.startReplaceableGroup(1618982084)
                        // The dismiss handler captures serialNumber, which becomes its third key.
                        val dismissChanged = composer.changed(card) or composer.changed(processUiAction) or
                            composer.changed(serialNumber)
                        var onDismiss = composer.rememberedValue()
                        if (dismissChanged || onDismiss === Composer.Empty) {
                            onDismiss = ActionCardDismiss(card, processUiAction, serialNumber)
                            composer.updateRememberedValue(onDismiss)
                        }
                        composer.endReplaceableGroup()

                        // Arguments follow CardInfo's positional order: icon, image, title and
                        // description, then label and handler for the primary and the secondary
                        // action, then the dismissible flag with its handler.
                        val cardInfo = CardInfo(
                            icon, image, title, description, primaryLabel, onPrimaryClick as () -> Unit,
                            secondaryLabel, onSecondaryClick as () -> Unit, dismissible, onDismiss as () -> Unit
                        )
                        composer.endReplaceableGroup()
                        cardInfo
                    }
                    is HomeCard.BikeActionCard -> {
                        composer.startReplaceableGroup(-2038790285)
                        val icon = card.iconRes
                        val image = card.imageRes
                        val title = stringResource(card.titleRes, composer)
                        // Unlike ActionCard, the description is formatted with the bike's display
                        // name as its single argument.
                        val description = stringResource(card.descriptionRes, arrayOf(cardBikeName), composer)
                        // The primary button is only labelled when release notes are available
                        val primaryLabel = if (releaseNotesUrl != null) card.primaryAction?.label else null
                        val secondaryLabel = card.secondaryAction?.label
                        val dismissible = card.isDismissible

                        composer.startReplaceableGroup(1618982084)
                        val primaryChanged = composer.changed(card) or composer.changed(processUiAction) or
                            composer.changed(releaseNotesUrl)
                        var onPrimaryClick = composer.rememberedValue()
                        if (primaryChanged || onPrimaryClick === Composer.Empty) {
                            // These handlers use the BikeActionCard classes and are keyed the same
                            // way as the ActionCard ones above.
                            onPrimaryClick = BikeActionCardPrimaryClick(card, processUiAction, releaseNotesUrl)
                            composer.updateRememberedValue(onPrimaryClick)
                        }
                        composer.endReplaceableGroup()

                        composer.startReplaceableGroup(511388516)
                        val secondaryChanged = composer.changed(card) or composer.changed(processUiAction)
                        var onSecondaryClick = composer.rememberedValue()
                        if (secondaryChanged || onSecondaryClick === Composer.Empty) {
                            onSecondaryClick = BikeActionCardSecondaryClick(card, processUiAction)
                            composer.updateRememberedValue(onSecondaryClick)
                        }
                        composer.endReplaceableGroup()

                        composer.startReplaceableGroup(1618982084)
                        val dismissChanged = composer.changed(card) or composer.changed(processUiAction) or
                            composer.changed(serialNumber)
                        var onDismiss = composer.rememberedValue()
                        if (dismissChanged || onDismiss === Composer.Empty) {
                            onDismiss = BikeActionCardDismiss(card, processUiAction, serialNumber)
                            composer.updateRememberedValue(onDismiss)
                        }
                        composer.endReplaceableGroup()

                        val cardInfo = CardInfo(
                            icon, image, title, description, primaryLabel, onPrimaryClick as () -> Unit,
                            secondaryLabel, onSecondaryClick as () -> Unit, dismissible, onDismiss as () -> Unit
                        )
                        composer.endReplaceableGroup()
                        cardInfo
                    }
                    else -> {
                        // Any HomeCard subtype not listed opens and closes an empty group and then
                        // throws NoWhenBranchMatchedException, which aborts this composition pass.
                        composer.startReplaceableGroup(-2038799187)
                        composer.endReplaceableGroup()
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            composer.endReplaceableGroup()

            // Cards appear in infoCards order, with bottom padding and the tag from
            // BikeDetailsScreen.testTag("details_card").
            StyledCardList(
                70, 0, composer,
                Modifier.padding(bottom = spacing),
                BikeDetailsScreen.testTag("details_card"),
                cards
            )

            composer.startReplaceableGroup(1157296644)
            // A MutableState holding bikeOptions is remembered and replaced by a fresh one
            // whenever bikeOptions changes, so after any such change the section below reads the
            // new options.
            val optionsChanged = composer.changed(bikeOptions)
            var toggle = composer.rememberedValue()
            if (optionsChanged || toggle === Composer.Empty) {
                toggle = mutableStateOf(bikeOptions)
                composer.updateRememberedValue(toggle)
            }
            composer.endReplaceableGroup()

            // The flag argument combines dirty1, a constant and the high bits of dirty; e.g.
            // dirty1 = 0x30 and dirty = 0x10000000 give 0x30 or 0xc00 or 0x80 = 0xCB0.
            BikeOptionsSection(
                (toggle as MutableState<*>).value as BikeScreenOptions,
                hasFirmwareUpdate, processUiAction, BikeScreenSingletons.optionsContent,
                composer, (dirty1 and 0x70) or 0xc00 or ((dirty shr 21) and 0x380)
            )

            // These close the outer column in the reverse of its opening: the inner group, the
            // node, then the two outer groups.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
