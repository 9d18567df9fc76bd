/*
 * Handles long presses and taps for selecting series points. onLongPress makes every selected
 * series non-interactive and deselects all points in its secondary range. onSingleTapConfirmed
 * records the tap and forwards it to the surface. It then hit-tests the renderable series in order
 * and flips the selection of the first hit point whose series has a secondary range. tapPoint and
 * hitInfo are reused on each tap.
 */
package app.chart.modifier;

import android.graphics.PointF;
import android.view.MotionEvent;

import app.chart.series.ChartView;
import app.chart.series.ValueSeriesPoint;
import app.chart.view.ModifierSurface;
import app.collection.observable.CollectionChangedEventArgs;
import util.ChartUtils;
import chart.hittest.PolarHitTestResult;

import com.ixvevio.charting.model.RadialSeriesCollection;
import com.ixvevio.charting.model.SeriesPointCollection;

import java.util.ArrayList;

public final class TapSelectModifier extends GestureModifier {

    //region Public fields
    public final PointF tapPoint = new PointF(Float.NaN, Float.NaN);
    /**
     * Filled by each series' hitTest and read straight after it, so it holds the result for the
     * series just tested.
     */
    public final PolarHitTestResult hitInfo = new PolarHitTestResult();
    //endregion

    //region Overrides
    @Override
    public final void onLongPress(MotionEvent event) {
        if (surface == null) return;
        // The selected series are copied into a new list, and the loop walks that copy.
        ArrayList<ChartView> selectedSeries = new ArrayList<>(surface.getSelectedRenderableSeries());
        if (selectedSeries.isEmpty()) return;
        for (int i = 0, length = selectedSeries.size(); i < length; ++i) {
            selectedSeries.get(i).setInteractive(false);
            SeriesPointCollection secondaryRange = selectedSeries.get(i).getSecondaryRange();
            // A series with a null or empty secondary range is still set non-interactive; only its
            // point loop is skipped.
            if (!ChartUtils.isNullOrEmpty(secondaryRange))
                for (int j = 0, sLength = secondaryRange.size(); j < sLength; j++) {
                    secondaryRange.get(j).setSelected(false);
                }
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        // tapPoint keeps these coordinates after the method returns; it holds NaN until the first
        // tap.
        this.tapPoint.set(event.getX(), event.getY());
        ModifierSurface modifierSurface = getModifierSurface();
        if (surface == null) return true;
        // surface is dereferenced here before the null check below, so this method needs an
        // attached surface, which the return above ensures.
        surface.dispatchTouch(this.tapPoint, modifierSurface);
        if (surface != null) {
            RadialSeriesCollection renderableSeries = surface.getRenderableSeries();
            if (renderableSeries != null)
                for (int i = 0; i < renderableSeries.size(); i++) {
                    ChartView renderableSeries1 = renderableSeries.get(i);
                    renderableSeries1.hitTest(this.hitInfo, tapPoint.x, tapPoint.y);
                    // A result counts only when it is not cleared and is a hit. For example, if
                    // series 0 misses and series 1 hits index 3, point 3 of series 1's secondary
                    // range flips from unselected to selected, and a second tap there flips it
                    // back.
                    if (!this.hitInfo.cleared && this.hitInfo.hit) {
                        int selectedIndex = this.hitInfo.index;
                        SeriesPointCollection secondaryRange = renderableSeries1.getSecondaryRange();
                        // A hit on a series with no secondary range does not stop the loop; the
                        // next series is tested.
                        if (secondaryRange != null) {
                            // hitInfo.index is used directly as the position in the secondary
                            // range, and the point there is cast to ValueSeriesPoint.
                            ValueSeriesPoint valueSeriesPoint = (ValueSeriesPoint) secondaryRange.get(selectedIndex);
                            valueSeriesPoint.setSelected(!valueSeriesPoint.isSelected());
                            break;
                        }
                    }
                }
        }
        // The method returns true on every path, including when no series was hit.
        return true;
    }

    @Override
    public final void onSeriesChanged(CollectionChangedEventArgs args) {
        // This runs only when the change carries new items and a surface is attached.
        if (!ChartUtils.isNullOrEmpty(args.newItems)) {
            if (surface != null) {
                for (ChartView renderableSeries : surface.getSelectedRenderableSeries()) {
                    for (ValueSeriesPoint point : renderableSeries.getPrimaryRange()) {
                    }
                }
            }
        }
    }
    //endregion
}
