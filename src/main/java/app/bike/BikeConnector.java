package app.bike;

import kotlinx.coroutines.flow.h_2;
import kotlinx.coroutines.flow.k_2;
import kotlinx.coroutines.flow.l1_2;

import app.browser.Result2;

/**
 * Commands return a flow of results; scanning and state observation return flows.
 */
public interface BikeConnector {
    h_2<Result2> sendCommand(BikeCommand command, String bikeId, BikeAction bikeAction);

    k_2 startScan();

    k_2 stopScan();

    l1_2 observeState(BikeStateRequest request);
}
