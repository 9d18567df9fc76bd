/*
 * A listener that also accepts and drops other listeners.
 */
package events.broadcast;

public interface ListenerRegistry extends Listener {
  void removeListener(Listener listener);
  void addListener(Listener listener);
}
