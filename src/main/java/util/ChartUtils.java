package util;

import android.graphics.PointF;
import android.view.View;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import annotation.Annotation;
import app.chart.axis.AxisModel;
import app.chart.series.SeriesListenable;
import app.chart.view.SurfaceAttachable;
import com.ixvevio.charting.model.ChartModifierCollection;
import app.collection.observable.CollectionChangedEventArgs;
import app.functional.Check;
import chart.render.RenderContext;
import chart.render.Sized;
import core.observable.Disposable2;
import core.observable.TouchTarget;
import cursor.CursorUtil;
import messages.SurfaceResizedMessage;

/**
 * The chart code's small shared helpers: null and emptiness checks, typed casts, list additions
 * and touch-point translation.
 */
public final class ChartUtils {
    private ChartUtils() {
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }

    /** Axes were added: each modifier is told. */
    public static void applyAxisAddition(ChartModifierCollection modifiers, CollectionChangedEventArgs<AxisModel> args) {
        for (int i = 0; i < modifiers.size(); i++) modifiers.get(i).addSeries(args);
    }

    /** Axes were removed: each modifier is told. */
    public static void applyAxisRemoval(ChartModifierCollection modifiers, CollectionChangedEventArgs<AxisModel> args) {
        for (int i = 0; i < modifiers.size(); i++) modifiers.get(i).removeSeries(args);
    }

    /** Series were added: each modifier is told. */
    public static void applyItemsAddition(ChartModifierCollection modifiers, CollectionChangedEventArgs<? extends SeriesListenable> args) {
        for (int i = 0; i < modifiers.size(); i++) modifiers.get(i).addItems(args);
    }

    /** Series were removed: each modifier is told. */
    public static void applyItemsRemoval(ChartModifierCollection modifiers, CollectionChangedEventArgs<? extends SeriesListenable> args) {
        for (int i = 0; i < modifiers.size(); i++) modifiers.get(i).removeItems(args);
    }

    public static void resetAll(ChartModifierCollection modifiers) {
        for (int i = 0; i < modifiers.size(); i++) modifiers.get(i).reset();
    }

    public static void updateAll(ChartModifierCollection modifiers) {
        for (int i = 0; i < modifiers.size(); i++) modifiers.get(i).update();
    }

    public static void refreshAll(ChartModifierCollection modifiers) {
        for (int i = 0; i < modifiers.size(); i++) modifiers.get(i).refreshItems();
    }

    /** Whether the value is a number and not infinite. */
    public static boolean isFinite(float value) {
        return !Float.isNaN(value) && !Float.isInfinite(value);
    }

    /** The distance from the point (px, py) to the segment from (x1, y1) to (x2, y2). */
    public static float distanceToSegment(float px, float py, float x1, float y1, float x2, float y2) {
        final float dx = x2 - x1, dy = y2 - y1;
        final float lengthSquared = dx * dx + dy * dy;
        // The point's projection on the segment, as a fraction of its length, clamped to its ends.
        final float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((px - x1) * dx + (py - y1) * dy) / lengthSquared));
        return (float) Math.hypot(px - (x1 + t * dx), py - (y1 + t * dy));
    }

    /** A readable text colour on the given background: black on a light one, white on a dark one. */
    public static int contrastingTextColor(int background) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(background) > 0.5 ? android.graphics.Color.BLACK : android.graphics.Color.WHITE;
    }

    public static boolean isEmpty(Collection<?> items) {
        return items.isEmpty();
    }

    /** Throws IllegalArgumentException naming the argument when it is null. */
    public static void checkNotNull(Object value, String name) {
        if (value == null) throw new IllegalArgumentException(name + " must not be null");
    }

    /** Throws IllegalArgumentException naming the argument when the range is undefined or its minimum lies above its maximum. */
    public static void requireValid(ranges.Range<?> range, String name) {
        checkNotNull(range, name);
        if (!range.isDefined() || !range.isValid()) throw new IllegalArgumentException(name + " is not a valid range: " + range);
    }

    /** The value of a number or a date (its milliseconds) as a double. */
    public static double toDouble(Comparable value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Date) return ((Date) value).getTime();
        throw new IllegalArgumentException("Cannot convert " + value + " to double");
    }

    /** Casts, failing with a message that names the wanted type. */
    public static <T> T castTo(Class<T> type, Object value) {
        if (!type.isInstance(value)) {
            throw new ClassCastException("Expected instance of " + type.getName() + " but was " + value);
        }
        return type.cast(value);
    }

    /**
     * The texture cached under the key when it is of the type and of the given size, for reuse;
     * else null, and a cached texture of another size is taken out of the cache.
     */
    public static <T extends Sized> T getOrCreate(RenderContext context, CursorUtil key, int width, int height, Class<T> type) {
        Disposable2 cached = context.getTexture(key);
        if (type.isInstance(cached)) {
            T texture = type.cast(cached);
            if (texture.getWidth() == width && texture.getHeight() == height) return texture;
        }
        if (cached != null) context.removeTexture(key);
        return null;
    }

    /** The value cast to the type, or null when it is not an instance of it. */
    public static <T> T asInstanceOrNull(Class<T> type, Object value) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** The value, when it is an instance of the type; else IllegalArgumentException with the message. */
    public static <T> T requireInstance(Object value, String message, Class<T> type) {
        if (!type.isInstance(value)) throw new IllegalArgumentException(String.format(message, type.getName()));
        return type.cast(value);
    }

    public static <T> void addItem(T item, List<T> items) {
        items.add(item);
    }

    public static <T> void addToCollection(T item, Collection<T> items) {
        items.add(item);
    }

    public static <T> void addIfAbsent(T item, List<T> items) {
        if (!items.contains(item)) items.add(item);
    }

    /**
     * Moves a point given in the sender's coordinates into the view's own, in place.
     */
    public static void translateViewPoint(View view, PointF point, TouchTarget sender) {
        final int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        final int[] senderLocation = new int[2];
        if (sender != null) sender.getView().getLocationInWindow(senderLocation);
        point.offset(senderLocation[0] - viewLocation[0], senderLocation[1] - viewLocation[1]);
    }

    /** Whether the point, in the view's own coordinates, lies inside it. */
    public static boolean containsPoint(View view, float x, float y) {
        return x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight();
    }

    /** Whether every item passes the check; an empty collection passes. */
    public static <T> boolean matches(Collection<? extends T> items, Check<T> check) {
        for (T item : items) {
            if (!check.test(item)) return false;
        }
        return true;
    }

    /** Tells each axis of the collection that the surface was resized. */
    public static void notifyAxes(List<? extends SurfaceAttachable> axes, SurfaceResizedMessage message) {
        for (int i = 0; i < axes.size(); i++) axes.get(i).attach(message);
    }

    /** The layer of the X axes (the primary one) was replaced: each annotation is placed again. */
    public static void resetPrimary(List<? extends Annotation> annotations) {
        updateAll(annotations);
    }

    /** The layer of the Y axes (the secondary one) was replaced: each annotation is placed again. */
    public static void resetSecondary(List<? extends Annotation> annotations) {
        updateAll(annotations);
    }

    /** The X axes changed: each annotation is placed again. */
    public static void updatePrimary(List<? extends Annotation> annotations, CollectionChangedEventArgs<?> change) {
        updateAll(annotations);
    }

    /** The Y axes changed: each annotation is placed again. */
    public static void updateSecondary(List<? extends Annotation> annotations, CollectionChangedEventArgs<?> change) {
        updateAll(annotations);
    }

    private static void updateAll(List<? extends Annotation> annotations) {
        for (int i = 0; i < annotations.size(); i++) annotations.get(i).update();
    }
}
