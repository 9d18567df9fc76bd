package com.dorsavia.turbowrapper.smartmode;

import app.bike.BikeModels;
import app.bike.ProgressType;

/**
 * Commands such as activate, reset and setAssistLevel return a stream instead of completing
 * immediately.
 */
public interface TurboSmartControl {

    kotlinx.coroutines.flow.b_2 applySettings(BikeModels settings);

    kotlinx.coroutines.flow.b_2 observeSensors();

    kotlinx.coroutines.flow.b_2 observeAssistance();

    kotlinx.coroutines.flow.b_2 calculateSupportLevel();

    kotlinx.coroutines.flow.b_2 observeSupportState();

    kotlinx.coroutines.flow.b_2 deactivate();

    /**
     * level is a plain int; the interface declares no valid range.
     */
    kotlinx.coroutines.flow.b_2 setAssistLevel(int level);

    kotlinx.coroutines.flow.b_2 setSupportLevel(int level);

    kotlinx.coroutines.flow.b_2 setProgressType(ProgressType type);

    kotlinx.coroutines.flow.b_2 activate();

    kotlinx.coroutines.flow.b_2 refresh();

    kotlinx.coroutines.flow.b_2 reset();

    kotlinx.coroutines.flow.b_2 observeMode();

}
