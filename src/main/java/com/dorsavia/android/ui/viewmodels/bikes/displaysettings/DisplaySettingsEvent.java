/*
 * Three field-free display settings events for brightness down, brightness up and reset. None
 * overrides equals, so comparison is by identity, which matches by type only while callers use
 * each shared INSTANCE.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings;

public interface DisplaySettingsEvent {

    public static final class BrightnessDecreased implements DisplaySettingsEvent {
        public static final BrightnessDecreased INSTANCE = new BrightnessDecreased();
    }

    public static final class BrightnessIncreased implements DisplaySettingsEvent {
        public static final BrightnessIncreased INSTANCE = new BrightnessIncreased();
    }

    public static final class BrightnessReset implements DisplaySettingsEvent {
        public static final BrightnessReset INSTANCE = new BrightnessReset();
    }
}
