package app.navigation;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;

import com.dorsavia.core.arch.navigation.NavigationArgumentHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public enum Screen2 {
    /**
     * Each screen pairs a route string with an argument holder and a content lambda; the route
     * strings must stay distinct.
     */
    RideDetails("ride_details_screen", RideDetailsArgumentHolder.INSTANCE, BikeScreenRoutes.INSTANCE.getRideDetailsScreenContent()),
    PostRideData("post_ride_data_screen", PostRideArgumentHolder.INSTANCE, BikeScreenRoutes.INSTANCE.getPostRideDataScreenContent()),
    BikeEventLogDetails("event_log_details_screen", EventLogDetailsArgumentHolder.INSTANCE, BikeScreenRoutes.INSTANCE.getBikeEventLogDetailsScreenContent()),
    ThirdPartyConnection("third_party_connection", ThirdPartyConnectionArgumentStore.INSTANCE, BikeScreenRoutes.INSTANCE.getThirdPartyConnectionScreenContent()),
    BikePageSettings("bike_page_settings", BikePageSettingsArgumentHolder.INSTANCE, BikeScreenRoutes.INSTANCE.getBikePageSettingsScreenContent()),
    BikePageMetrics("bike_page_metrics", MetricIds.INSTANCE, BikeScreenRoutes.INSTANCE.getRouteContent33()),
    /**
     * Only this entry and AccelerationResponsiveness set the bottom-sheet flag; the others default
     * to false.
     */
    BikeEnableSystemLock("bike_enable_system_lock", BikeSystemLockArgumentHolder.INSTANCE, true, BikeScreenRoutes.INSTANCE.getRouteContent34()),
    RecordingStats("recording_stats_screen", StatPositionArgumentHolder.INSTANCE, BikeScreenRoutes.INSTANCE.getRouteContent35()),
    BikeServiceDetails("bike_service_details_screen", BikeServiceDetailsArgumentHolder.INSTANCE, BikeScreenRoutes.INSTANCE.getRouteContent36()),
    AccelerationResponsiveness("acceleration_responsiveness_screen", TypeArgumentHolder.INSTANCE, true, BikeScreenRoutes.INSTANCE.getRouteContent37());

    public static final Companion Companion = new Companion();

    //region Private fields
    private final String destination;
    private final NavigationArgumentHolder<?> argumentHolder;
    private final boolean isBottomSheet;
    private final Function3<NavBackStackEntry, Composer, Integer, Unit> content;
    //endregion

    //region Public properties
    public final NavigationArgumentHolder<?> getArgumentHolder() {
        return this.argumentHolder;
    }
    //endregion

    //region Public methods
    public final ScreenData toRoute() {
        // Only destination, isBottomSheet and content differ between the screens.
        return new ScreenData(this.destination, false, false, null, this.isBottomSheet, false, this.content);
    }
    //endregion

    //region Constructor
    Screen2(String destination, NavigationArgumentHolder<?> argumentHolder, Object content) {
        // Entries without an explicit flag are not shown as bottom sheets.
        this(destination, argumentHolder, false, content);
    }

    @SuppressWarnings("unchecked")
    Screen2(String destination, NavigationArgumentHolder<?> argumentHolder, boolean isBottomSheet, Object content) {
        this.destination = destination;
        this.argumentHolder = argumentHolder;
        this.isBottomSheet = isBottomSheet;
        this.content = (Function3<NavBackStackEntry, Composer, Integer, Unit>) content;
    }
    //endregion

    //region Nested classes
    public static final class Companion {
    }
    //endregion

}
