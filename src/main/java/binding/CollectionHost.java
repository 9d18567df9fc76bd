package binding;

import app.services.ServicesProvider;
import core.observable.Refreshable;
import core.observable.UpdateHost;

/**
 * A surface that holds the chart's collections (axes, series, annotations, modifiers): their
 * observers attach the items to its services and have it redraw, once per suspension.
 */
public interface CollectionHost extends ServicesProvider, UpdateHost, Refreshable {
}
