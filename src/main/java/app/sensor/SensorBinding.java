package app.sensor;

import androidx.compose.animation.core.g_2;

import com.dorsavia.bikes.database.BikeRepository;
import com.dorsavia.turbowrapper.TurboStartListener;

import inject.InstanceSource;

/**
 * Pairs a sensor listener with the source of the bike repository; both are fixed at construction.
 */
public final class SensorBinding {

    public final InstanceSource<BikeRepository> provider;
    public final TurboStartListener sensor;

    public SensorBinding(TurboStartListener sensor, InstanceSource<BikeRepository> provider) {
        this.sensor   = sensor;
        this.provider = provider;
    }

    // Ordinal lookup table for a switch over an enum.
    public static final class OrdinalMap {
        public static final int[] mapping;

        static {
            // Sized by the enum's constant count so every ordinal has a slot; unmapped ordinals
            // stay 0.
            int[] ordinals = new int[g_2.d(1).length];
            // A missing enum constant at runtime leaves the table zero-filled instead of failing
            // class initialization.
            try {
                ordinals[0] = 1;
            } catch (NoSuchFieldError ignored) {}
            mapping = ordinals;
        }
    }

}
