/*
 * Cleanup handle for a Compose DisposableEffect: it holds a window and the soft input mode to put
 * back on it, and applies that mode when dispose runs.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen;

import android.view.Window;

import androidx.compose.runtime.DisposableEffectResult;

public final class WindowSoftInputEffect implements DisposableEffectResult {
    /**
     * Boxed so that null can mean there is nothing to restore; it is unboxed only after the null
     * check.
     */
    public final Integer softInputMode;
    public final Window window;

    public WindowSoftInputEffect(Integer softInputMode, Window window) {
        this.softInputMode = softInputMode;
        this.window = window;
    }

    // Restores the previous soft input mode, if one was saved.
    @Override
    public final void dispose() {
        Integer mode = this.softInputMode;
        if (mode != null) {
            this.window.setSoftInputMode(mode.intValue());
        }
    }
}
