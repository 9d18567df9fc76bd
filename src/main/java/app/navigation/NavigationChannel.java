/*
 * Carries navigation events through a hot shared flow with no replay, one extra buffer slot and
 * suspending overflow, and exposes it read-only as flow. Because there is no replay, a collector
 * sees only events emitted after it subscribes.
 */
package app.navigation;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class NavigationChannel {
    //region Public properties
    public final MutableSharedFlow<NavigationEvent> events = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);

    public final SharedFlow<NavigationEvent> flow = FlowKt.asSharedFlow(events);
    //endregion
}
