/*
 * Screen display mode: either showing details or allowing interaction.
 */
package com.dorsavia.android.ui.viewmodels;

public enum ScreenMode {
    DetailsMode,
    InteractiveMode
}
