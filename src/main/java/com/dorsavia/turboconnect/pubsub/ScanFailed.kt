/*
 * Scan event carrying a ScanFailure, which is UNKNOWN when none is given.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.bluetooth.peripheral.ScanFailure

data class ScanFailed(val failure: ScanFailure = ScanFailure.UNKNOWN) : ScanEvent()
