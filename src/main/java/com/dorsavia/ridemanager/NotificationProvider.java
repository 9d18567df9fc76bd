/*
 * Single-method contract for supplying a Notification through createNotification.
 */
package com.dorsavia.ridemanager;

import android.app.Notification;

public interface NotificationProvider {
    Notification createNotification();
}
