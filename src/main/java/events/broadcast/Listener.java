/*
 * Callbacks for progress values and for collection change events.
 */
package events.broadcast;

import app.collection.observable.CollectionChangedEventArgs;

public interface Listener {
  void onProgress(int current);

  void onEvent(int count, CollectionChangedEventArgs<?> args);
}
