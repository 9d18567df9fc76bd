package events;

/**
 * Something that has listeners to tell when it changes.
 */
public interface Listenable {
}
