package com.dorsavia.turbowrapper.bikelock;

/**
 * Every member returns a stream type; none completes synchronously, so results arrive through the
 * returned value.
 */
public interface BikeLockController {

    kotlinx.coroutines.flow.k_2 setName(String name);

    kotlinx.coroutines.flow.e_2 observeConnectionState();

    kotlinx.coroutines.flow.e_2 observeBatteryLevel();

    kotlinx.coroutines.flow.e_2 observeChargingState();

    kotlinx.coroutines.flow.e_2 observeSignalStrength();

    kotlinx.coroutines.flow.e_2 observeConnectedDevices();

    kotlinx.coroutines.flow.b_2 observeEvents();

    /**
     * The only observer keyed by an argument; lockId selects which lock's state is streamed.
     */
    kotlinx.coroutines.flow.e_2 observeLockState(String lockId);

    kotlinx.coroutines.flow.e_2 observeFirmwareVersion();

    kotlinx.coroutines.flow.e_2 observeChargeStatus();

    kotlinx.coroutines.flow.b_2 observeNotifications();

    kotlinx.coroutines.flow.e_2 getDeviceInfo();

}
