/*
 * Contract for a renderable that can be cleared, disposed, detached, checked for validity and
 * locked through a RenderLock.
 */
package chart.renderable;

import core.observable.Clearable;
import core.observable.Disposable2;
import lock.RenderLock;

public interface Renderable extends Clearable, Disposable2 {
    
    void updateValidity();
    
    RenderLock getLock();
    
    boolean isValid();
    
    void onDetach();
    
}
