/*
 * Lists the navigation destinations, each with a route string, the argument holder used to pass it
 * data, a bottom-sheet flag and optional composable content. toRoute packages these values into a
 * ScreenData. Every constant's arguments, including each content lookup, are evaluated once, when
 * the enum class is initialized.
 */
package app.navigation;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import com.dorsavia.core.arch.navigation.NavigationArgumentHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public enum Screen2 {
    /**
     * Each screen pairs a route string with an argument holder; the route strings must stay
     * distinct. The nav host registers each route's content.
     */
    RideDetails("ride_details_screen", RideDetailsArgumentHolder.INSTANCE, RideDetailsRoutes.INSTANCE.getRideDetailsContent()),
    PostRideData("post_ride_data_screen", PostRideArgumentHolder.INSTANCE, RideDetailsRoutes.INSTANCE.getPostRideDataContent()),
    BikeEventLogDetails("event_log_details_screen", EventLogDetailsArgumentHolder.INSTANCE, BikeEventLogDetailsScreen.INSTANCE.getContent()),
    ThirdPartyConnection("third_party_connection", ThirdPartyConnectionArgumentStore.INSTANCE, ThirdPartyConnectionScreen.INSTANCE.getContent()),
    BikePageSettings("bike_page_settings", BikePageSettingsArgumentHolder.INSTANCE, BikePageSettingsScreen.INSTANCE.getContent()),
    BikePageMetrics("bike_page_metrics", MetricIds.INSTANCE, BikePageMetricScreen.INSTANCE.getContent()),
    /**
     * The boolean true marks this entry as a bottom sheet; only this entry and
     * AccelerationResponsiveness pass true.
     */
    BikeEnableSystemLock("bike_enable_system_lock", BikeSystemLockArgumentHolder.INSTANCE, true, BikeEnableSystemLockScreen.INSTANCE.getContent()),
    RecordingStats("recording_stats_screen", StatPositionArgumentHolder.INSTANCE, RecordingStatsScreen.INSTANCE.getContent()),
    BikeServiceDetails("bike_service_details_screen", BikeServiceDetailsArgumentHolder.INSTANCE, BikeServiceDetailsScreen.INSTANCE.getContent()),
    AccelerationResponsiveness("acceleration_responsiveness_screen", TypeArgumentHolder.INSTANCE, true, AccelerationResponsivenessScreen.INSTANCE.getContent());

    public static final Companion Companion = new Companion();

    //region Private fields
    private final String destination;
    /**
     * Returned by getArgumentHolder, so callers can read or set this screen's argument.
     */
    private final NavigationArgumentHolder<?> argumentHolder;
    private final boolean isBottomSheet;
    /**
     * The content is null only for screens built through a constructor without a content argument,
     * and none of the constants above use one.
     */
    private final Function3<NavBackStackEntry, Composer, Integer, Unit> content;
    //endregion

    //region Public properties
    public final NavigationArgumentHolder<?> getArgumentHolder() {
        return this.argumentHolder;
    }
    //endregion

    //region Public methods
    public final ScreenData toRoute() {
        // Only destination and isBottomSheet differ between the screens.
        if (this.content == null) {
            // With no content, the six-argument ScreenData is used; the false and null values it
            // passes match the seven-argument call below.
            return new ScreenData(this.destination, false, false, null, this.isBottomSheet, false);
        }
        return new ScreenData(this.destination, false, false, null, this.isBottomSheet, false, this.content);
    }
    //endregion

    //region Constructor
    Screen2(String destination, NavigationArgumentHolder<?> argumentHolder) {
        // Defaults to a screen that is not a bottom sheet and has no content.
        this(destination, argumentHolder, false);
    }

    Screen2(String destination, NavigationArgumentHolder<?> argumentHolder, boolean isBottomSheet) {
        this(destination, argumentHolder, isBottomSheet, null);
    }

    /**
     * Used by most constants: content is given and isBottomSheet is false.
     */
    Screen2(String destination, NavigationArgumentHolder<?> argumentHolder, Function3<NavBackStackEntry, Composer, Integer, Unit> content) {
        this(destination, argumentHolder, false, content);
    }

    /**
     * Every other constructor ends here, so each field is set exactly once.
     */
    Screen2(String destination, NavigationArgumentHolder<?> argumentHolder, boolean isBottomSheet, Function3<NavBackStackEntry, Composer, Integer, Unit> content) {
        this.destination = destination;
        this.argumentHolder = argumentHolder;
        this.isBottomSheet = isBottomSheet;
        this.content = content;
    }
    //endregion

    //region Nested classes
    public static final class Companion {
    }
    //endregion

}
