/*
 * Lists the commands passed to BikeConnector.sendCommand, from connecting and locking to display
 * screens, smart control and presets.
 */
package app.bike;

public enum BikeCommand {
    Connect,
    Disconnect,
    Forget,
    TuneParameter,
    Lock,
    EnableAutoLock,
    SetLockPin,
    SetLockAlarm,
    AddDisplayScreenLayout,
    DeleteDisplayScreen,
    ResetToDefaultDisplayScreens,
    SetPauseDisplayScreen,
    UpdateSelectedMetrics,
    StartSmartControl,
    StopSmartControl,
    PauseSmartControl,
    ResumeSmartControl,
    UpdateSmartControlConfiguration,
    ApplyPreset;
}
