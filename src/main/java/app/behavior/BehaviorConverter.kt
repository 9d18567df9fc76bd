package app.behavior

import app.navigation.NavigationManager
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * The support screen's action processor: the screen sends no actions, so nothing yields a result.
 */
class BehaviorConverter(val navigationManager: NavigationManager) : ActionFlowHandler<Unit, Unit> {
    override fun getResultFlow(): Flow<Unit> = emptyFlow()

    override fun processAction(action: Unit): Flow<Unit> = emptyFlow()

    override fun indexOf(action: Unit): Int = ActionFlowHandler.BLOCK_SEQUENTIAL
}
