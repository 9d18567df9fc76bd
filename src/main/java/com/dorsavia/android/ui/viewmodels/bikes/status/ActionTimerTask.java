/*
 * Adapts a Kotlin no-argument function to java.util.TimerTask so that a Timer can schedule it.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import java.util.TimerTask;

public final class ActionTimerTask extends TimerTask {

    public final Function0<Unit> action;

    public ActionTimerTask(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // Runs on the Timer's thread each time the task fires; the action's Unit result is
        // dropped.
        action.invoke();
    }
}
