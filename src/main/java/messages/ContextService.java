package messages;

/**
 * The chart surface's service that gives the context it was made in, and sizes in its display's scale.
 */
public interface ContextService extends core.observable.ContextProvider {

    /** A size in density-independent units as pixels on the context's display. */
    float toScale(float value);
}
