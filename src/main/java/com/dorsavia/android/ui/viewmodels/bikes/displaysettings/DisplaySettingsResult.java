/*
 * Abstract display settings result; the saved result is a field-free singleton reached through
 * INSTANCE.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings;

public abstract class DisplaySettingsResult {

    public static final class DisplaySettingsSaved extends DisplaySettingsResult {
        public static final DisplaySettingsSaved INSTANCE = new DisplaySettingsSaved();
    }
}
