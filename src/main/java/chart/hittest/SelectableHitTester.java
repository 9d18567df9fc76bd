/*
 * Hit tester for ValueRenderable data. Its hitTest only asks the series to invalidate its layout
 * and writes nothing into the result, so hit keeps its prior value.
 */
package chart.hittest;

import androidx.annotation.NonNull;

import chart.renderable.ValueRenderable;

public final class SelectableHitTester extends TypedHitTester<ValueRenderable> {

    public SelectableHitTester() {
        super(ValueRenderable.class);
    }

    @Override
    public final void hitTest(@NonNull HitTestResult result) {
        renderableSeries.invalidateLayout();
    }
}
