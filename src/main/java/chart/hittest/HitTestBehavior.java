/*
 * Session that examines a HitTestResult and writes its findings back into it.
 */
package chart.hittest;

import androidx.annotation.NonNull;

import core.observable.Session;

public interface HitTestBehavior extends Session {

    void hitTest(@NonNull HitTestResult result);
}
