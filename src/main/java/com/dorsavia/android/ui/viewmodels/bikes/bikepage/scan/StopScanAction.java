package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan;

/**
 * Stateless singleton; compare by identity with INSTANCE.
 */
public final class StopScanAction implements ScanEvent3 {
    public static final StopScanAction INSTANCE = new StopScanAction();
}
