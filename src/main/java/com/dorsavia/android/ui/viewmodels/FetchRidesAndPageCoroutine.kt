/*
 * Loads the next page of completed rides when the list nears its end, keeping paging progress in
 * the shared holder.state. It reads the current rides once, uses the last processed ride as the
 * cursor, and sets the state from the fetch result.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.repositories.RideState
import com.dorsavia.core.logging.Logger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import java.time.Instant

class FetchRidesAndPageCoroutine(
    private val holder: RepositoryHolder,
    private val firstVisibleIndex: Int
) {
    suspend operator fun invoke(collector: FlowCollector<ViewEvent>) {
        // State 4 is set during a fetch and 3 after a short page, so both skip fetching.
        if (holder.state == 3 || holder.state == 4) return

        val rides = holder.repository.observeRides().first()
        val listSize = rides.size
        // The cursor is one millisecond before the last processed ride; a ride at 1000 s gives
        // 999999. With none, the current time is used.
        val lastProcessedBefore = rides.lastOrNull { it is RideState.ProcessedRide }?.timestamp?.toEpochSecond()?.times(1000)?.minus(1)

        // With 100 rides, index 80 or higher triggers a fetch.
        if ((holder.state == 1 || firstVisibleIndex >= listSize - 20)) {
            val previousState = holder.state
            holder.state = 4
            val result = holder.repository.fetchCompletedRides(50, lastProcessedBefore ?: Instant.now().toEpochMilli())
            if (result != null) {
                // A page under 50 sets state 3, blocking later fetches, and hides the footer.
                if (result < 50) {
                    holder.state = 3
                    collector.emit(ViewEvent.ShowLoadingIndicatorFooter(false))
                } else {
                    holder.state = 2
                }
            } else {
                // Restoring the prior state lets a later call retry.
                holder.state = previousState
                Logger.log(collector, "Failed to fetch completed rides")
            }
        }
    }
}
