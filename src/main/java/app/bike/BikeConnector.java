/*
 * Contract for bike communication: sending a command with bike id and action yields a flow of
 * results; scanning and state observation also return flows.
 */
package app.bike;

import kotlinx.coroutines.flow.Flow;

import app.browser.Result2;

public interface BikeConnector {
    Flow<Result2> sendCommand(BikeCommand command, String bikeId, BikeAction bikeAction);

    Flow<?> startScan();

    Flow<?> stopScan();

    Flow<?> observeState(BikeStateRequest request);
}
