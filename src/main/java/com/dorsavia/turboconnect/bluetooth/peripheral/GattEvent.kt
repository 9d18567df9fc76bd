/*
 * Sealed root of raw GATT callback events, kept separate from peripheral events.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

sealed class GattEvent
