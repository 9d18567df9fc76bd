package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan;

/**
 * Stateless singleton; compare by identity with INSTANCE.
 */
public final class IdleScanAction implements ScanEvent3 {
    public static final IdleScanAction INSTANCE = new IdleScanAction();
}
