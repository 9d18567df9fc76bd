package core.observable;

/**
 * Defines a trigger used to update or redraw an object.
 */
public interface Refreshable {

    void refresh();

}
