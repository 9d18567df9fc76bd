package messages;

/**
 * The chart surface's service that gives the context it was made in.
 */
public interface ContextService {
}
