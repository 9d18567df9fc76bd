/*
 * Extends Session with a single refresh operation for implementers to define.
 */
package app.lifecycle;

import core.observable.Session;

public interface ServiceAware extends Session {
    void refresh();
}
