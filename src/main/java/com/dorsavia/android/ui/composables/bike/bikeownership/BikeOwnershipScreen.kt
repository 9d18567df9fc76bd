/*
 * Draws the bike ownership screen from a view state and sends user events back through
 * processUiAction. One-off effects arrive on a separate shared flow: one opens a Rider Care uri
 * and the other shows a toast. While the state is UnregisteredUiState, the screen shows only a
 * centred spinner. Any BikeUiState shows the bike details first. Below them, the content depends
 * on the subtype: a register prompt, purchase details with unregister controls and an optional
 * dialog, or a card saying the bike belongs to another account.
 */
package com.dorsavia.android.ui.composables.bike.bikeownership

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipAction
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipEffect
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipViewModel
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegistrationUiState
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.card.Card
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import kotlinx.coroutines.flow.SharedFlow
import com.dorsavia.android.utils.startActivityOrToast

/**
 * A singleton object; its type arguments bind together the state, action, effect and view model
 * types that the base screen works with.
 */
object BikeOwnershipScreen : BaseStateScreen<BikeRegistrationUiState, BikeOwnershipAction, BikeOwnershipEffect, BikeOwnershipViewModel>() {

    override fun screenName(): String =
        "ownership"

    @Composable
    override fun Screen(
        viewState: BikeRegistrationUiState,
        processUiAction: (BikeOwnershipAction) -> Unit,
        uiEffectFlow: SharedFlow<BikeOwnershipEffect>
    ) {

        // Read once per composition, and then captured by the effect handlers below so they can
        // start activities and show toasts.
        val context = LocalContext.current

        // Effects are handled here, apart from viewState, so that a toast or an app launch is not
        // tied to the state that happens to be drawn.
        WatchEffectFlow(
            uiEffectFlow = uiEffectFlow,
            onEach = { effect ->
                when (effect) {
                    is BikeOwnershipEffect.LaunchRiderCare -> {
                        // The uri comes from the effect; if no installed app handles ACTION_VIEW
                        // for it, startActivity throws ActivityNotFoundException, told in a toast.
                        val intent = Intent(Intent.ACTION_VIEW, effect.uri)
                        context.startActivityOrToast(intent)
                    }

                    is BikeOwnershipEffect.ShowToast -> {
                        // messageId is a string resource id, so it is resolved to text before the
                        // toast is shown.
                        Toast.makeText(
                            context,
                            context.getString(effect.messageId),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })

        Scaffold(
            topBar = {
                TopAppBar(
                    navigationIcon = TopBarItem.Icon(
                        iconId = R.drawable.ic_back,
                        contentDescription = R.string.back,
                        testTag = screenNameWithSuffix("top_bar_back"),
                        onClick = remember(processUiAction) { HelpClickLambda(processUiAction) }
                    ),
                    testTag = screenNameWithSuffix("top_bar"),
                    titleId = R.string.ownership
                )
            }
        ) {
            // UnregisteredUiState has no bike to show yet, so only the spinner is drawn; every
            // BikeUiState subtype shares the column below.
            when (viewState) {
                is BikeRegistrationUiState.UnregisteredUiState -> {
                    LoadingIndicator()
                }

                is BikeRegistrationUiState.BikeUiState -> {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = 16.dp, bottom = 32.dp, start = 16.dp, end = 16.dp),
                        verticalArrangement = Arrangement.Top
                    ) {

                        // Shown for every bike state, above the status-specific content.
                        showBikeDetails(
                            photoUrl = viewState.bike.photoUrl,
                            serialNumber = viewState.bike.serialNumber,
                            name = viewState.bike.displayName
                        )

                        // This nested when smart-casts viewState again, so that each branch can
                        // read the fields of its own subtype.
                        when (viewState) {
                            is BikeRegistrationUiState.BikeUiState.NotRegistered -> {
                                // Passed on as isRegistering, so the prompt can show that a
                                // registration request is still running.
                                val isRegistrationInProgress = viewState.isRegistrationInProgress
                                // viewState is a key as well as processUiAction, so a new state,
                                // for example one where the in-progress flag has flipped, builds a
                                // click handler that holds the current state instead of a stale
                                // one.
                                val onClick =
                                    remember(
                                        processUiAction,
                                        viewState
                                    ) {
                                        RegisterClickLambda(processUiAction, viewState)
                                    }

                                showRegisterPrompt(
                                    registerBikeButtonTextId = R.string.registerBike,
                                    onClick = onClick,
                                    isRegistering = isRegistrationInProgress
                                )
                            }

                            is BikeRegistrationUiState.BikeUiState.Registered -> {
                                ViewStateContent(
                                    viewState = viewState,
                                    processUiAction = processUiAction
                                )
                            }

                            is BikeRegistrationUiState.BikeUiState.RegisteredToOtherAccount -> {
                                RegisteredToAnotherCard(processUiAction = processUiAction)
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun RegisteredToAnotherCard(processUiAction: (BikeOwnershipAction) -> Unit) {
        // SpaceBetween in a full-size column keeps the card at the top and pushes the Rider Care
        // button to the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // The 46dp top padding moves the card down from the bike details drawn above it.
            Card(
                title = stringResource(R.string.registeredToDifferentAccount),
                text = stringResource(R.string.thisBikeHasBeenRegistered),
                modifier = Modifier
                    .padding(
                        top = 46.dp
                    ),
                testTag = screenNameWithSuffix("registered_to_another_card"),
            )

            RiderCareButton(processUiAction)
        }
    }

    @Composable
    fun ViewStateContent(
        viewState: BikeRegistrationUiState.BikeUiState.Registered,
        processUiAction: (BikeOwnershipAction) -> Unit
    ) {
        // As in the other-account card, SpaceBetween puts the purchase details at the top and the
        // unregister controls at the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            PurchaseDetails(
                purchaseDate = viewState.purchaseDate,
                isSecondHand = viewState.isSecondHand
            )
            // In the Registered state, the in-progress flag is reused as the unregistering flag
            // for the controls below.
            val isUnregistering = viewState.isRegistrationInProgress
            val bike = viewState.bike

            UnregisterContent(bike, isUnregistering, processUiAction)
        }

        // The dialog is placed outside the content column
        if (viewState.showUnregisterDialog) {
            // It stays visible for as long as the state keeps showUnregisterDialog true, so
            // closing it depends on a new state arriving.
            UnregisterDialog(viewState.bike, processUiAction)
        }
    }

    @Composable
    fun PurchaseDetails(
        purchaseDate: String,
        isSecondHand: Boolean = false
    ) {
        // The column centres its children, except the checkbox, whose own align modifier overrides
        // this and places it at the start edge.
        val alignment = Alignment.CenterHorizontally

        Column(
            modifier = Modifier,
            horizontalAlignment = alignment
        ) {
            PurchaseDate(
                purchaseDate = purchaseDate
            )
            SecondHandCheckbox(isSecondHand = isSecondHand, modifier = Modifier.align(Alignment.Start))
        }
    }

    @Composable
    private fun LoadingIndicator() {
        // The full-size Box lets the large indicator be centred within the whole scaffold content
        // area.
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            ProgressIndicator(
                progressIndicatorStyle = IndicatorSize.Large.INSTANCE,
                color = LocalColors.current.secondaryContainer,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}
