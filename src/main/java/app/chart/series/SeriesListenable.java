/*
 * Adds series listener registration and interactive, animated and visible flags to the listenable,
 * session and context-provider contracts.
 */
package app.chart.series;

import core.observable.ContextProvider;
import core.observable.Session;
import events.Listenable;
import events.SeriesListener;

public interface SeriesListenable extends Listenable, Session, ContextProvider {
	void addListener(SeriesListener listener);

	void setInteractive(boolean interactive);

	boolean isInteractive();

	void removeListener(SeriesListener listener);

	boolean isAnimated();

	boolean isVisible();
}
