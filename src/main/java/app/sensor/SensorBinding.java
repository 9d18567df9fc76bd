package app.sensor;

import com.dorsavia.bikes.database.BikeRepository;
import com.dorsavia.turbowrapper.TurboStartListener;

import dagger.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * Pairs a sensor listener with the source of the bike repository; both are fixed at construction.
 */
public final class SensorBinding {

    public final Lazy<BikeRepository> provider;
    public final TurboStartListener sensor;

    public SensorBinding(TurboStartListener sensor, Lazy<BikeRepository> provider) {
        this.sensor   = sensor;
        this.provider = provider;
    }

    /**
     * Starts the bike SDK with the token refresh, then builds the bike repository, whose graph
     * reads the started SDK.
     */
    public final void initialize(Function0<String> tokenRefresh) {
        sensor.start(tokenRefresh);
        provider.get();
    }

    // Ordinal lookup table for a switch over an enum.
    public static final class OrdinalMap {
        public static final int[] mapping;

        static {
            // Sized by the enum's constant count so every ordinal has a slot; unmapped ordinals
            // stay 0.
            int[] ordinals = new int[1];
            // A missing enum constant at runtime leaves the table zero-filled instead of failing
            // class initialization.
            try {
                ordinals[0] = 1;
            } catch (NoSuchFieldError ignored) {}
            mapping = ordinals;
        }
    }

}
