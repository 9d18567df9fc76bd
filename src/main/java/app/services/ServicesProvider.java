package app.services;

/**
 * Anything that exposes a ServiceLocator for its own scope.
 */
public interface ServicesProvider {

    /**
     * Returns the {@see ServiceLocator} associated with the current instance.
     */
    ServiceLocator getServices();

}
