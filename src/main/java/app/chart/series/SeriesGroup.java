/*
 * Helpers that tie a DefaultSeriesGroup to its ValueSeriesPoint items. SeriesAttacher registers
 * the group's SelectionListener and InvalidateListener on each attached point and keeps
 * group.renderables holding the selected points. InvalidateCallback, InvalidateListener and
 * SelectionListener each mark the group dirty and call refresh. SelectionListener also recomputes
 * the group's own selected state from renderables and the changed point.
 */
package app.chart.series;

import java.util.ArrayList;

import app.chart.collection.ItemAttacher;
import app.services.ServiceLocator;
import core.observable.Trigger;
import core.predicate.ItemPredicate;

public class SeriesGroup {

    public static final class InvalidateCallback implements Trigger {
        public final DefaultSeriesGroup group;

        public InvalidateCallback(DefaultSeriesGroup group) {
            this.group = group;
        }

        @Override
        public final void fire() {
            // Dirty is set before refresh runs, so the refresh already sees the flag.
            group.dirty = true;
            group.refresh();
        }

    }

    public static final class SeriesAttacher extends ItemAttacher {
        public final DefaultSeriesGroup group;

        public SeriesAttacher(DefaultSeriesGroup group, DefaultSeriesGroup target) {
            super(target, 2);
            this.group = group;
        }

        @Override
        public final void attach(Object obj, ServiceLocator services) {
            ValueSeriesPoint series = (ValueSeriesPoint) obj;
            DefaultSeriesGroup group = this.group;
            SelectionListener selectionListener = group.selectionListener;

            // Removing before adding leaves exactly one registration even if the point was
            // attached before; for ChartSeriesModel2 both calls act on attachListeners, so
            // selection changes reach SelectionListener.
            series.setValueListener(selectionListener);
            series.addValueListener(selectionListener);

            InvalidateListener invalidateListener = group.invalidateListener;
            // For ChartSeriesModel2 this pair removes and then adds on updateListeners, so
            // property changes reach InvalidateListener.
            series.notifyValueChanged(invalidateListener);
            series.removeValueListener(invalidateListener);

            // A point that is already selected when attached goes straight into renderables,
            // without waiting for a selection change.
            if (series.isSelected()) {
                com.ixvevio.charting.model.h_2 collection = group.renderables;
                if (!collection.contains(series)) {
                    collection.add(series);
                }
            }
        }

        @Override
        public final void detach(Object obj) {
            ValueSeriesPoint entry = (ValueSeriesPoint) obj;
            DefaultSeriesGroup group = this.group;
            SelectionListener selectionListener = group.selectionListener;

            // Undoes attach: both listeners are removed and the point leaves renderables whether
            // or not it was selected.
            entry.setValueListener(selectionListener);
            entry.notifyValueChanged(group.invalidateListener);
            group.renderables.remove(entry);
        }

        @Override
        public final void onItemsChanged() {
            // Marked dirty before the base class handles the change.
            group.dirty = true;
            super.onItemsChanged();
        }

    }

    public static final class SelectedPredicate implements ItemPredicate {

        @Override
        public final boolean test(Object o) {
            // Items that are not ValueSeriesPoint throw ClassCastException.
            return ((ValueSeriesPoint) o).isSelected();
        }

    }

    public static final class InvalidateListener implements AttachListener {
        public final DefaultSeriesGroup group;

        public InvalidateListener(DefaultSeriesGroup group) {
            this.group = group;
        }

        @Override
        public final void onAttach(ValueSeriesPoint series) {
            // Handles property changes, so there is no selection bookkeeping, only a dirty mark
            // and a refresh.
            group.dirty = true;
            group.refresh();
        }

    }

    public static final class SelectionListener implements AttachListener {
        public final DefaultSeriesGroup group;

        public SelectionListener(DefaultSeriesGroup group) {
            this.group = group;
        }

        @Override
        public final void onAttach(ValueSeriesPoint series) {
            DefaultSeriesGroup self = group;
            ArrayList list = self.renderables;
            SelectedPredicate predicate = self.selectedPredicate;
            boolean shouldSelect = false;
            boolean contains = false;
            // Stops at the first selected entry in renderables.
            for (int i = 0, size = list.size(); i < size; ++i) {
                if (predicate.test(list.get(i))) {
                    contains = true;
                    break;
                }
            }

            boolean selected = series.isSelected();
            // Example: if renderables holds selected A and B is deselected, contains is true and
            // the group stays selected; with only B in the list, deselecting it leaves the group
            // unselected.
            if (contains || selected) {
                shouldSelect = true;
            }
            self.setSelected(shouldSelect);
            // A series already in renderables is not added a second time.
            if (series.isSelected()) {
                if (!group.renderables.contains(series)) {
                    group.renderables.add(series);
                }
            } else {
                group.renderables.remove(series);
            }
            group.dirty = true;
            group.refresh();
        }

    }
}
