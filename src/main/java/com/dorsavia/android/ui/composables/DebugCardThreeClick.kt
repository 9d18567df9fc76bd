/*
 * Click handler that sends one AddInfoCard action with DEBUG_CARD_THREE through processUiAction on
 * each call.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.repositories.CardType
import com.dorsavia.android.ui.viewmodels.RecordScreenAction

private class DebugCardThreeClick(private val processUiAction: (RecordScreenAction) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction(RecordScreenAction.AddInfoCard(CardType.DEBUG_CARD_THREE))
    }
}
