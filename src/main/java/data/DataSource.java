package data;

import core.observable.Session;

/**
 * Where an axis takes the values it shows; attached to the axis' services like its passes.
 */
public interface DataSource extends Session {
}
