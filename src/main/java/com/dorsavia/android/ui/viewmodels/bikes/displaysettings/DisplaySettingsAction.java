/*
 * Display settings actions; the reset action has no fields and is used through its shared
 * INSTANCE.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings;

public interface DisplaySettingsAction {

    public static final class DisplaySettingsReset implements DisplaySettingsAction {
        public static final DisplaySettingsReset INSTANCE = new DisplaySettingsReset();
    }
}
