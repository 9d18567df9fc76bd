/*
 * Renders the bike registration page as a singleton screen object, whose base class supplies the
 * view state, an action dispatcher and a shared effect flow from BikeRegisterViewModel. The public
 * Screen override turns one-off effects into toasts. It then lays out a header row, optional bike
 * details and the register prompt inside a Scaffold. User input leaves only through
 * processUiAction, so the view model owns every state change and the screen re-renders from the
 * state it is handed.
 */
package com.dorsavia.android.ui.composables.bike.bikeownership

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterAction
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterViewModel
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterViewState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.OwnershipAction
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import kotlinx.coroutines.flow.SharedFlow

object BikeRegisterScreen :
    BaseStateScreen<BikeRegisterViewState, BikeRegisterAction, OwnershipAction, BikeRegisterViewModel>() {

    const val SCREEN_NAME = "bike_register_screen"

    override fun screenName(): String {
        return SCREEN_NAME
    }

    /**
     * This private header overload is told apart from the override by its single lambda parameter.
     * It draws a full-width box 48 dp tall, with the back button pinned top-start and the title
     * centred over the same box.
     */
    @Composable
    private fun Screen(
        onBackClick: () -> Unit
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, bottom = 6.dp)
                .height(48.dp)
        ) {
            // The button's content is ScreenComposables.backIcon, a shared composable lambda
            // passed straight into the content slot.
            IconButton(
                onClick = onBackClick,
                modifier = Modifier.align(Alignment.TopStart).testTag(screenNameWithSuffix("back_button")),
                content = ScreenComposables.backIcon
            )
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(R.string.registerBike),
                testTag = screenNameWithSuffix("register_bike_text"),
                style = LocalTypography.current.title
            )
        }
    }

    @Composable
    override fun Screen(
        viewState: BikeRegisterViewState,
        processUiAction: (event: BikeRegisterAction) -> Unit,
        uiEffectFlow: SharedFlow<OwnershipAction>
    ) {
        // The context and both strings are resolved up front, so the effect handler only picks
        // between ready strings and shows them with the captured context.
        val context = LocalContext.current
        val noNetworkConnectionMessage = stringResource(id = R.string.theInternetConnectionAppearsTo)
        val registrationFailedMessage = stringResource(id = R.string.somethingWentWrongTryAgain)
        // Each effect emitted by the view model shows one short toast; OwnershipCancel, the other
        // OwnershipAction case, takes the else branch, so every effect yields a message.
        WatchEffectFlow(uiEffectFlow) {
            val message = when (it) {
                OwnershipAction.OwnershipConfirm.INSTANCE -> {
                    noNetworkConnectionMessage
                }

                else -> {
                    registrationFailedMessage
                }
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
        Scaffold {
            Column {
                // A back tap is routed to the view model as ConfirmRegisterAction rather than
                // navigating here, which leaves the outcome to the view model's handling.
                Screen(
                    onBackClick = {
                        processUiAction(BikeRegisterAction.ConfirmRegisterAction)
                    }
                )
                Column(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 32.dp
                    )
                ) {
                    // Details appear only when the state holds a bike; with a null bike the
                    // register prompt still shows below.
                    viewState.bike?.let {
                        showBikeDetails(
                            photoUrl = it.photoUrl,
                            serialNumber = it.serialNumber,
                            name = it.displayName
                        )
                    }
                    // The click reads viewState.bike at tap time, and when it is null the tap
                    // dispatches nothing, so Register always carries a non-null bike.
                    // isRegistering is passed through so the prompt can reflect a request in
                    // flight.
                    showRegisterPrompt(
                        registerBikeButtonTextId = R.string.registerAndContinue,
                        onClick = {
                            viewState.bike?.let {
                                processUiAction(BikeRegisterAction.Register(it))
                            }

                        },
                        isRegistering = viewState.isRegistering
                    )
                }
            }
        }
    }
}
