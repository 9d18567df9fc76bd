package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.Composer
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.scaffold.Scaffold
import composeutil.ComposeRuntimeHelpers
import kotlinx.coroutines.flow.m1_2
import supportstate.SupportViewState

/**
 * Support screen whose content is a fixed scaffold with a title.
 */
object SupportScreen : BaseStateScreen<SupportViewState, Unit>() {
    override val screenName: String
        get() = "support"

    override fun renderContent(viewState: SupportViewState, processUiAction: (Unit) -> Unit, uiEffectFlow: m1_2<Unit>, composer: Composer, changed: Int) {
        val restartGroup = composer.startRestartGroup(2133325879)
        // A forced recompose bit, or a composer that cannot skip, means it must render. Otherwise
        // the group is skipped.
        if ((changed and 1) != 0 || !restartGroup.skipping) {
            Scaffold(null, null, null, null, null, null, 0, false, null, false, supportContent, restartGroup, 0, 6, 1023)
        } else {
            restartGroup.skipToGroupEnd()
        }
        // A null scope means nothing read state that needs this group to restart.
        val scope = restartGroup.endRestartGroup() ?: return
        // On restart, the screen recomposes with the same arguments, with bit 1 forced so it is
        // not skipped.
        scope.updateScope(object : Function2<Composer, Int, Unit> {
            override fun invoke(nextComposer: Composer, nextChanged: Int) {
                renderContent(viewState, processUiAction, uiEffectFlow, nextComposer, ComposeRuntimeHelpers.updateChangedFlags(changed or 1))
            }
        })
    }
}
