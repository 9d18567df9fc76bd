package chart.hittest;

import androidx.annotation.NonNull;

import android.graphics.PointF;

import java.util.ArrayList;

import chart.renderable.ScaleState;
import chart.renderable.TextLabel;

/**
 * Hit tester for radial series: a point is hit when its distance from the center lies between
 * the inner and outer radius and its angle falls into one of the sectors.
 */
public final class PieHitTester extends HitTesterBase {

    public PieHitTester() {
        super(ScaleState.class, HitTesterBase.POLAR);
    }

    @Override
    public final void hitTestPolar(@NonNull PolarHitTestResult result, float x, float y) {
        // Assumes second holds a ScaleState, which setListener in POLAR mode puts there.
        final PointF center = ((ScaleState) second).anchorPoint;
        final float dx = x - center.x;
        // Screen Y grows downwards, so the Y difference is inverted.
        final float dy = center.y - y;
        final float length = (float) Math.sqrt(dx * dx + dy * dy);
        // atan2 returns a value in (-π, π]. The next step shifts negative angles by 2π, which
        // gives a range of [0°, 360°).
        final double theta = Math.atan2(dy, dx);
        final float absTheta = (float) Math.toDegrees(theta < 0f
                ? theta + (Math.PI * 2f)
                : theta);

        // Converts to a clockwise angle. Example: 90° counter-clockwise becomes 270°, and 0°
        // becomes 360°.
        final float angle = 360f - absTheta;
        final ScaleState rw = (ScaleState) second;
        final ArrayList<TextLabel> labels = rw.points;
        // Both radius bounds are exclusive, so a point exactly on the inner or outer edge is a
        // miss.
        boolean withinRange = rw.scale < length && length < rw.left;
        if (withinRange) {
            for (int i = 0, count = labels.size(); i < count; i++) {
                final TextLabel label = labels.get(i);
                // label.x is a sector's start angle and label.y its sweep. Both ends are included,
                // so on a shared edge the first sector in the list wins.
                final float l = label.x;
                final float r = l + label.y;
                if (l <= angle && angle <= r) {
                    result.point.set(x, y);
                    result.index = i;
                    // i is never -1 inside the loop, so this always sets cleared to false.
                    result.cleared = i == -1;
                    result.hit = true;
                    return;
                }
            }
        }
    }
}
