/*
 * Fills a HitTestResult from POINT-mode render data held in first. It passes that data's xValues,
 * its animating flag and the touch x to a SciListUtil lookup with Nearest rounding. A found render
 * index is then mapped through indices to a data-source index.
 */
package chart.hittest;

import androidx.annotation.NonNull;

import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.SciListUtil;

import chart.renderable.BaseRenderable;
import chart.axis2.ValueRoundingMode;

public abstract class NearestPointHitTester<T extends BaseRenderable> extends HitTesterBase {

    public NearestPointHitTester(Class<T> seriesType) {
        super(seriesType, HitTesterBase.POINT);
    }

    @Override
    public final void hitTestPoint(@NonNull HitTestResult result, float x, float y) {
        final FloatValues values = ((BaseRenderable) first).xValues;
        final int ls = SciListUtil.a.n(
                values.getItemsArray(), values.size(), ((BaseRenderable) first).animating, x, ValueRoundingMode.Nearest);
        BaseRenderable seriesObject = (BaseRenderable) first;
        if (ls != -1) { // -1 when no point was found.
            // indices maps a render-data position to its data-source position.
            int k = seriesObject.indices.get(ls);
            result.point.set(x, y);
            result.pointIndex = k;
            result.index = ls;
            result.cleared = k == -1 && ls == -1;
        }
    }
}
