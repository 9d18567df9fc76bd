/*
 * Builds the import section of the connected-apps list. It makes one import item per
 * ThirdPartyConnection import source, each bound to its own connection state from the view state
 * and to the shared action handler. The list renderer then draws these items as a titled group.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.ConnectedAppsState
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionAction
import com.dorsavia.design.components.list.ListItemRenderer
import com.dorsavia.design.components.list.StyledListGroupItemHolder

class ImportGroupsLambda(
	private val viewState: ConnectedAppsState,
	private val processUiAction: (ThirdPartyConnectionAction) -> Unit,
	private val dirty: Int
) : (ListItemRenderer, Composer, Int) -> Unit {
	override fun invoke(listItemRenderer: ListItemRenderer, composer: Composer, changed: Int) {
		val connectedAppsScreen = ConnectedAppsScreen
		val items: List<StyledListGroupItemHolder> = listOf(
			connectedAppsScreen.importSourceItem(
				ThirdPartyConnection.GarminImport,
				viewState.garminConnectionState,
				processUiAction,
				composer
			),
			connectedAppsScreen.importSourceItem(
				ThirdPartyConnection.WahooElemntImport,
				viewState.wahooConnectionState,
				processUiAction,
				composer
			)
		)
		// The group title is the localized "import_group" string, and the items reach importGroup
		// in list order.
		listItemRenderer.importGroup(null, connectedAppsScreen.localizedString("import_group"), null, null, 0L, items, composer, 2359296, 29)
	}
}
