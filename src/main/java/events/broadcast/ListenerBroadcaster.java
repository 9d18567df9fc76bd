/*
 * Passes each progress and event call on to every registered listener, in registration order. All
 * methods lock the same instance, so registration from another thread waits while a dispatch runs.
 */
package events.broadcast;

import app.collection.observable.CollectionChangedEventArgs;

import java.util.ArrayList;

import java.util.Objects;

public abstract class ListenerBroadcaster implements ListenerRegistry {
  public final ArrayList<Listener> listeners;

  public ListenerBroadcaster() {
    listeners = new ArrayList<>();
  }
  @Override
  public final synchronized void onProgress(int current) {
    // Indexing reads the current size on each pass, so a listener that adds or removes listeners
    // from its callback raises no ConcurrentModificationException.
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onProgress(current);
    }
  }

  @Override
  public final synchronized void onEvent(int type, CollectionChangedEventArgs args) {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onEvent(type, args);
    }
  }

  @Override
  public final synchronized void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  @Override
  public final synchronized void addListener(Listener listener) {
    Objects.requireNonNull(listener, "listener");
    // A listener already present, judged by equals, is not added again, so it is called once per
    // dispatch.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }
}
