/*
 * Shows the detail screen for linking one of three outside services, Strava, Wahoo ELEMNT or
 * Garmin Connect, chosen by the view state's thirdPartyConnection. That value is mapped once to a
 * ScreenInfo entry, and the entry supplies the title, icon, description and import-or-export
 * direction used by the whole layout. A tap on back or connect is sent out through processUiAction
 * as Dismissed or Connect. One-shot effects arrive on uiEffectFlow and are shown as snackbars in a
 * host laid over the scrolling content.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.flow.SharedFlow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import analytics.event.CallToAction
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionScreenAction
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionScreenEffect
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionScreenState
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionViewModel
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.image.Image
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import kotlinx.coroutines.flow.Flow

object ThirdPartyConnectionScreen :
  BaseStateScreen<ThirdPartyConnectionScreenState, ThirdPartyConnectionScreenAction, ThirdPartyConnectionScreenEffect, ThirdPartyConnectionViewModel>() {

  /**
   * Base name for this screen; testTagFor builds every test tag here from it through
   * screenNameWithSuffix.
   */
  override fun screenName(): String = "third_party_details"

  private fun testTagFor(suffix: String) = screenNameWithSuffix(suffix)

  @Composable
  override fun Screen(
    viewState: ThirdPartyConnectionScreenState,
    processUiAction: (ThirdPartyConnectionScreenAction) -> Unit,
    uiEffectFlow: SharedFlow<ThirdPartyConnectionScreenEffect>,
  ) {
    // remember keeps one host across recompositions, so a snackbar already showing or queued is
    // not lost when the state changes.
    val snackbarState = remember { SnackbarHostState() }
    // Strings are resolved here because stringResource is composable and can't be called inside
    // the effect lambda below, which runs outside composition.
    val noInternetConnection = stringResource(R.string.noInternetConnection)
    val strava = stringResource(R.string.strava)
    val wahoo = stringResource(R.string.wahooElemnt)
    val garmin = stringResource(R.string.garminConnect)
    // failedToConnect is a format string taking the service's display name as its single argument,
    // so the three failure messages differ only in that name.
    val failedToConnectStrava = stringResource(R.string.failedToConnect, strava)
    val failedToConnectWahoo = stringResource(R.string.failedToConnect, wahoo)
    val failedToConnectGarmin = stringResource(R.string.failedToConnect, garmin)

    // Each effect emitted on the flow shows one snackbar; the lambda's receiver is passed on to
    // showSnackbar as its first argument.
    WatchEffectFlow(uiEffectFlow) {
      when(it) {
        ThirdPartyConnectionScreenEffect.NoInternetConnection -> {
          showSnackbar(this,
            snackbarState = snackbarState,
            message = noInternetConnection
          )
        }
        is ThirdPartyConnectionScreenEffect.ConnectionFailure -> {
          // The when has no else, so adding a ThirdPartyConnection value fails to compile here and
          // at the mapping below until it is handled.
          val message = when (it.thirdPartyConnection) {
            ThirdPartyConnection.StravaExport -> failedToConnectStrava
            ThirdPartyConnection.WahooElemntImport -> failedToConnectWahoo
            ThirdPartyConnection.GarminImport -> failedToConnectGarmin
          }
          showSnackbar(this,
            snackbarState = snackbarState,
            message = message
          )
        }
      }
    }

    // One-to-one mapping from the view-model connection to the UI description that drives every
    // branch of the layout.
    val screenInfo = when (viewState.thirdPartyConnection) {
      ThirdPartyConnection.StravaExport -> ScreenInfo.StravaExport
      ThirdPartyConnection.WahooElemntImport -> ScreenInfo.WahooElemntImport
      ThirdPartyConnection.GarminImport -> ScreenInfo.GarminImport
    }

    Scaffold(
      topBar = {
        TopAppBar(
          titleId = screenInfo.titleId,
          testTag = testTagFor("back"),
          navigationIcon = TopBarItem.Icon(
            iconId = R.drawable.ic_left_arrow,
            contentDescription = R.string.back,
            testTag = "ThirdPartyConnectionScreen-BackButton",
            onClick = remember(processUiAction) {
              { processUiAction(ThirdPartyConnectionScreenAction.Dismissed) }
            }
          ),
        )
      },
      content = {
        val context = LocalContext.current
        val scrollState = rememberScrollState()
        Box(
          modifier = Modifier.fillMaxSize()
        ) {
          Column(
            modifier = Modifier
              .padding(16.dp)
              .fillMaxSize()
              .verticalScroll(scrollState),
          ) {
            Row(
              modifier = Modifier.padding(bottom = 24.dp),
              verticalAlignment = Alignment.CenterVertically,
            ) {
              // The source of the data is drawn first: the service for imports, Specialized for exports.
              if (screenInfo.isImport) {
                drawServiceIcon(screenInfo)
              } else {
                drawSpecializedIcon()
              }
              Image(
                id = R.drawable.ic_double_chevron,
                contentDescription = stringResource(id = R.string.rightChevron),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                alignment = Alignment.Center,
              )
              // Mirror of the first branch, so the destination of the data is always on the right
              // of the chevron: Specialized for Wahoo and Garmin, Strava for the export.
              if (screenInfo.isImport) {
                drawSpecializedIcon()
              } else {
                drawServiceIcon(screenInfo)
              }
            }

            // Imports use connectTo and the Strava export uses connectSpecializedTo, each
            // formatted with the service title, e.g. the Garmin Connect name for GarminImport.
            Text(
              text = stringResource(
                id = if (screenInfo.isImport) R.string.connectTo else R.string.connectSpecializedTo,
                stringResource(screenInfo.titleId)
              ),
              testTag = testTagFor("connect_text"),
              style = LocalTypography.current.headline,
              textAlign = TextAlign.Center,
            )

            Text(
              text = stringResource(id = screenInfo.descriptionId),
              modifier = Modifier.padding(top = 8.dp),
              testTag = testTagFor("description_text"),
              textAlign = TextAlign.Center,
            )

            // The service title is shared by the analytics text and the button label, so both read
            // the same localized wording.
            val serviceName = stringResource(screenInfo.titleId)
            // stringKey is the resource entry name of R.string.connect, a stable key that doesn't
            // depend on locale, while localizedText is the formatted text the user sees; the
            // spread arrayOf passes the same single argument as the label below.
            val callToAction = CallToAction(
              stringKey = LocalContext.current.resources.getResourceEntryName(R.string.connect),
              localizedText = stringResource(R.string.connect, *arrayOf(serviceName))
            )

            // onClick sends the connection from the viewState of this composition, along with the
            // captured context and the call-to-action data.
            TextButton(
              label = stringResource(id = R.string.connect, serviceName),
              onClick = {
                processUiAction(
                  ThirdPartyConnectionScreenAction.Connect(
                    thirdPartyConnection = viewState.thirdPartyConnection,
                    context = context,
                    cta = callToAction
                  )
                )
              },
              modifier = Modifier
                .padding(top = 24.dp)
                .height(56.dp)
                .fillMaxWidth(),
              testTag = testTagFor("connect_button"),
              style = ButtonStyle.FilledButtonStyle,
            )
          }
          // Placed after the Column inside the Box, so it is drawn on top of the scrolling content
          // and pinned to the bottom centre.
          StyledSnackbarHost(
            snackbarState = snackbarState,
            modifier = Modifier.align(Alignment.BottomCenter)
          )
        }
      },
    )
  }

  @Composable
  private fun drawSpecializedIcon() {
    Image(
      id = R.drawable.ic_specialized,
      contentDescription = stringResource(id = R.string.specializedIcon),
    )
  }

  @Composable
  private fun drawServiceIcon(screenInfo: ScreenInfo) {
    // The content description formats R.string.icon with the service title, giving each service
    // icon its own accessible label.
    Image(
      id = screenInfo.iconId,
      contentDescription = stringResource(
        id = R.string.icon,
        stringResource(id = screenInfo.titleId)
      ),
    )
  }

  /**
   * UI data per connection: titleId labels the top bar, headline and button; iconId is the service
   * logo; isImport sets which side each icon takes and which headline string is used;
   * descriptionId is the body text.
   */
  enum class ScreenInfo(
    val titleId: Int,
    val iconId: Int,
    val isImport: Boolean,
    val descriptionId: Int,
  ) {
    /**
     * The only entry with isImport false, so Specialized is drawn first and the headline uses
     * connectSpecializedTo.
     */
    StravaExport(
      R.string.strava,
      R.drawable.ic_strava,
      false,
      R.string.uploadRidesRecordedWithSpecializedToStrava
    ),
    WahooElemntImport(
      R.string.wahooElemnt,
      R.drawable.ic_wahoo,
      true,
      R.string.uploadRidesRecordedWithYourWahoo
    ),
    GarminImport(
      R.string.garminConnect,
      R.drawable.ic_garmin,
      true,
      R.string.uploadRidesRecordedWithYourGarmin
    ),
  }
}
