/*
 * Recording status values with no attached data or behaviour.
 */
package com.dorsavia.android.ui.composables.shared;

public enum RecordingStatus {
    Recording,
    Stopped,
    Paused,
    Default
}
