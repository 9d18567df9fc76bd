/*
 * Six bike security registration states; ordinal() and values() follow the declared order.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security;

public enum SecurityRegistrationState {
    NotRegistered,
    RegisteredToElse,
    BikeNotConnected,
    NotEnabled,
    NoNetwork,
    RequiresUpdate
}
