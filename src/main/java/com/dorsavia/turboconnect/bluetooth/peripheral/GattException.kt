package com.dorsavia.turboconnect.bluetooth.peripheral

/**
 * A GATT request that could not be issued or did not succeed.
 */
class GattException(val status: GattStatus) : RuntimeException("GATT error $status (${status.value})")
