package core.observable;

import app.services.ServiceLocator;

/**
 * Lifecycle contract for a session that can be queried, given a listener and reset.
 */
public interface Session {

    /**
     * Indicates whether this session is currently active.
     */
    boolean isActive();

    void setListener(ServiceLocator selector);

    /**
     * Reset this session.
     */
    void reset();

}
