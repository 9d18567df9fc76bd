/*
 * Scan callback with no overrides, so it ignores every scan result and failure it receives.
 */
package com.dorsavia.turboconnect.bluetooth.central

import android.bluetooth.le.ScanCallback

class AdapterStateScanCallback : ScanCallback()
