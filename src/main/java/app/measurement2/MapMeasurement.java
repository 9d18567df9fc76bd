/*
 * Unitless container of named child measurements, backed by a HashMap.
 */
package app.measurement2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MapMeasurement extends Measurement<Map<String, Measurement<?>>> {

    public MapMeasurement() {
        super(new HashMap<>(), Unit.NONE);
    }

    /**
     * Callers get a read-only view that still reflects the backing map.
     */
    public final Map<String, Measurement<?>> getMeasurements() {
        return Collections.unmodifiableMap(value);
    }

    @Override
    public final double asDouble() {
        // A map has no single number, so it always reads as 0.
        return 0F;
    }
}
