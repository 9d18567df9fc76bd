/*
 * Renders the ride-details screen as a singleton screen object, switching between a scrollable
 * details layout with a bottom analyze button and an interactive mode that shows graphs instead.
 * Screen collects effects from the shared flow and hands each one to RideDetailsEffectCoroutine,
 * together with the sheet state, the snackbar host and strings resolved beforehand. ScreenContent
 * reads the state and the action handler from composition locals. It turns the scroll position
 * into a percentage of the screen height, which drives a transition shared by Header and TopBar.
 * The measured top and bottom bar heights are kept in remembered state and summed for
 * DetailsSection.
 */
package com.dorsavia.android.ui.composables.ridedetails

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.maps.android.compose.CameraPositionState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.dorsavia.design.components.scaffold.Scaffold
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.flow.SharedFlow
import com.dorsavia.android.R
import com.dorsavia.android.ui.composables.StyledSnackbarHost as AppSnackbarHost
import com.dorsavia.android.ui.viewmodels.RideDetailsState
import com.dorsavia.android.ui.viewmodels.RideDetailsViewModel
import com.dorsavia.android.ui.viewmodels.RideDetailsEvent as ScreenAction
import com.dorsavia.android.ui.viewmodels.ScreenEffect
import com.dorsavia.android.ui.viewmodels.ScreenMode
import com.dorsavia.design.color.LocalAppColors
import com.dorsavia.design.color.LocalTypography as LocalAppTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.ActionButton
import com.dorsavia.design.components.buttons.ButtonType
import com.dorsavia.design.components.text.Text as StyledText

/**
 * Being an object, mapProperties is one shared field for every composition of this screen; Screen
 * reassigns it with the remembered camera state on each recomposition.
 */
object RideDetailsScreen2 : BaseStateScreen<RideDetailsState, ScreenAction, ScreenEffect, RideDetailsViewModel>() {
    var mapProperties: CameraPositionState? = null
    override fun screenName() = "post_ride_details"

    @Composable
    fun ScreenContent(paddingValues: PaddingValues, snackbarHostState: SnackbarHostState) {
        val viewState = stateLocal.current
        val mode = viewState.mode
        Box {
            val scrollState = rememberScrollState()
            val configuration = LocalConfiguration.current
            // Pixels become dp so the offset can be divided by screenHeightDp; for example, 1000
            // px at density 2.5 is 400 dp, and on an 800 dp tall screen that gives a target of 50.
            val scrollOffset = with(LocalDensity.current) { scrollState.value.toFloat().toDp() }
            // Scroll offset as a percentage of the screen height
            val scrollTransition = updateTransition(
                targetState = scrollOffset.value / configuration.screenHeightDp * 100f,
                label = stringResource(R.string.scrollTransition)
            )
            // Both heights stay at 0.dp until layout reports them, so the first frame passes
            // DetailsSection a total of zero; topBarHeight is handed to TopBar as mutable state.
            val topBarHeight = remember {
                mutableStateOf(0.dp)
            }
            val bottomBarHeight = remember {
                mutableStateOf(0.dp)
            }

            Column {
                Column(
                    modifier = Modifier
                        .padding(paddingValues)
                        .fillMaxSize()
                        .verticalScroll(scrollState, enabled = mode != ScreenMode.InteractiveMode)
                        .weight(1f)
                ) {
                    // Animates between 30 and 50 whenever the mode flips, and the same animated
                    // value is shared by Header and InteractiveSection so their elevations move
                    // together.
                    val elevation by animateFloatAsState(
                        targetValue = if (mode == ScreenMode.InteractiveMode) 50f else 30f
                    )
                    Header(
                        scrollTransition,
                        viewState.rideHeaderInfo,
                        mode,
                        elevation,
                        viewState.mapGeoData,
                        viewState.mapLayer
                    )
                    if (mode == ScreenMode.InteractiveMode) {
                        InteractiveSection(elevation, viewState.graphViewState, viewState.showGraphs, viewState.unitSystem)
                    } else {
                        // Gets the combined bar heights, for example a 56 dp top bar plus a 72 dp
                        // bottom bar gives 128 dp.
                        DetailsSection(topBarHeight.value + bottomBarHeight.value)
                    }
                }

                if (mode != ScreenMode.InteractiveMode) {
                    val density = LocalDensity.current
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(LocalAppColors.current.surface)
                            .shadow(0.5.dp)
                            .onGloballyPositioned { coordinates ->
                                bottomBarHeight.value = with(density) { coordinates.size.height.toDp() }
                            }
                    ) {
                        // The click only forwards AnalyzeRideClickedAction to the handler taken
                        // from the composition local; any navigation happens elsewhere.
                        val onAction = actionHandlerLocal.current
                        ActionButton(
                            text = stringResource(R.string.analyzeYourRide),
                            onClick = { onAction(ScreenAction.AnalyzeRideClickedAction) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                            testTag = screenNameWithSuffix("analyze_your_ride_button"),
                            type = ButtonType.Primary
                        )
                    }
                }
            }

            // Children of a Box are drawn in order, so TopBar placed after the Column overlays the
            // scrolling content, and the snackbar host placed last sits above everything at the
            // bottom center.
            if (mode != ScreenMode.InteractiveMode) {
                TopBar(scrollTransition, topBarHeight)
            }
            AppSnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
        }
    }

    @Composable
    fun MetricItem(
        titleRes: Int,
        valueText: String,
        subtitleRes: Int? = null,
        modifier: Modifier = Modifier
    ) {
        // With a subtitle resource, the resolved subtitle is joined to the value with one space;
        // without one, the value text is shown as given.
        val value =  if (subtitleRes != null)
            "$valueText ${stringResource(subtitleRes)}"
        else
            valueText
        Column (
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
            StyledText(
                text = stringResource(titleRes),
                testTag = screenNameWithSuffix("metric_header_text"),
                style = LocalAppTypography.current.caption,
                color = LocalAppColors.current.textSecondary,
                textAlign = TextAlign.Start
            )
            StyledText(
                text = value,
                testTag = screenNameWithSuffix("metric_value_text"),
                style = LocalAppTypography.current.subtitle,
                textAlign = TextAlign.Start
            )
        }
    }

    /**
     * The ride's details in a scaffold under the options sheet, with the rename and delete dialogs
     * that the state asks for; each effect runs as [RideDetailsEffectCoroutine] maps it.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun Screen(
        viewState: RideDetailsState,
        processUiAction: (ScreenAction) -> Unit,
        uiEffectFlow: SharedFlow<ScreenEffect>,
    ) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val snackbarHostState = remember { SnackbarHostState() }
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        mapProperties = rememberCameraPositionState()
        // These strings are resolved here during composition because stringResource is composable
        // and cannot be called inside the collecting coroutine.
        val noInternetConnection = stringResource(R.string.noInternetConnection)
        val tooManyGraphs = stringResource(R.string.tooManyGraphs)
        // Keyed on the flow instance, so collection restarts only if a different flow is passed
        // in; effects are handled one at a time in emission order.
        LaunchedEffect(uiEffectFlow) {
            uiEffectFlow.collect {
                RideDetailsEffectCoroutine(scope, it, sheetState, context, snackbarHostState, noInternetConnection, tooManyGraphs)
            }
        }
        ModalBottomSheetLayout(
            sheetContent = { RideOptionsSheet(viewState.debugFeaturesEnabled, processUiAction) },
            sheetState = sheetState,
        ) {
            Scaffold(content = ScaffoldContent(snackbarHostState))
        }
        // Dialogs sit outside the sheet layout, and the name falls back to an empty string when
        // the header info or its name is null.
        RideDetailsDialogs(viewState.dialogState, viewState.rideHeaderInfo?.name.orEmpty(), processUiAction)
    }
}
