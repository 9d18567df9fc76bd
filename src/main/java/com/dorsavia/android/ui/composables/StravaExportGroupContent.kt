/*
 * Builds the connected-apps export group as a composable lambda. Given a list renderer, it renders
 * exactly one item: the Strava export entry, built from the view state's Strava connection state,
 * with its actions routed to processUiAction.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composable
import com.dorsavia.android.ui.viewmodels.ConnectedAppsState
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionAction
import com.dorsavia.design.components.list.ListItemRenderer

/**
 * The group's screen name is screenNameWithSuffix("export_group").
 */
internal fun ConnectedAppsScreen.StravaExportGroupContent(
    viewState: ConnectedAppsState,
    processUiAction: (ThirdPartyConnectionAction) -> Unit
) =
    @Composable { listItemRenderer: ListItemRenderer ->
        listItemRenderer.render(
            screenName = screenNameWithSuffix("export_group"),
            items = listOf(
                importSourceItem(
                    ThirdPartyConnection.StravaExport,
                    viewState.stravaConnectionState,
                    processUiAction
                )
            )
        )
    }
