/*
 * Runs three child testers against one HitTestResult in a fixed order: range, then selectable,
 * then xy. The first child that sets hit ends the pass, so later children never see that result.
 * reset and setListener go to every child and then set or clear this composite's own active flag.
 * The flag does not depend on the children's own state.
 */
package chart.hittest;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.services.ServiceLocator;

public final class CompositeHitTester implements HitTestBehavior {

    public final ArrayList<HitTestBehavior> children = new ArrayList<>();
    public boolean active;

    public CompositeHitTester(RangeHitTester rangeTester,
                              SelectableHitTester selectableTester,
                              XyHitTester xyTester) {
        children.add(rangeTester);
        children.add(selectableTester);
        children.add(xyTester);
    }

    @Override
    public final void reset() {
        final ArrayList<HitTestBehavior> children = this.children;
        for (int i = 0, count = children.size(); i < count; i++) {
            children.get(i).reset();
        }
        active = false;
    }

    @Override
    public final void setListener(@NonNull ServiceLocator locator) {
        final ArrayList<HitTestBehavior> children = this.children;
        for (int i = 0, count = children.size(); i < count; i++) {
            children.get(i).setListener(locator);
        }
        active = true;
    }

    @Override
    public final void hitTest(@NonNull HitTestResult result) {
        // A result that is already hit is left alone, so no child can overwrite another tester's
        // hit.
        if (result.hit) return;

        final ArrayList<HitTestBehavior> children = this.children;
        for (int i = 0, count = children.size(); i < count; i++) {
            children.get(i).hitTest(result);
            // Stopping here means child order is priority order; reordering the constructor's add
            // calls changes which tester wins.
            if (result.hit) return;
        }
    }

    @Override
    public final boolean isActive() {
        return active;
    }
}
