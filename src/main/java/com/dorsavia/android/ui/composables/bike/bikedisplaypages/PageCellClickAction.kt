/*
 * Turns a three-argument cell click into a ChangeMetric action for processUiAction, built from the
 * page name, section index and cell index captured at construction.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsAction

class PageCellClickAction(
    private val processUiAction: (BikePageSettingsAction) -> Unit,
    private val pageName: String,
    private val sectionIndex: Int,
    private val cellIndex: Int,
) : Function3<String, String, String?, Unit> {
    /**
     * The name, label and description arguments are not passed on; the action depends only on the
     * captured values.
     */
    override operator fun invoke(
        name: String,
        label: String,
        description: String?,
    ) {
        processUiAction(
            BikePageSettingsAction.ChangeMetric(
                pageName,
                sectionIndex,
                cellIndex
            )
        )
    }
}
