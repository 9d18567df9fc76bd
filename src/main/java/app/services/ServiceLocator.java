package app.services;

/**
 * Looks up a service by its class; callers supply the type they expect back.
 */
public interface ServiceLocator {

    /**
     * Returns a service (similarly to service locator pattern).
     */
    <T> T getService(final Class<T> type);

}
