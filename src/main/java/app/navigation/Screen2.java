package app.navigation;

import app.property.Property;

public enum Screen2 {
    /**
     * Each screen pairs a route string with an argument holder and a content lambda; the route
     * strings must stay distinct.
     */
    RideDetails("ride_details_screen", RideDetailsArgumentHolder.INSTANCE, BikeScreenRoutes.rideDetailsContent),
    PostRideData("post_ride_data_screen", PostRideArgumentHolder.INSTANCE, BikeScreenRoutes.postRideDataContent),
    BikeEventLogDetails("event_log_details_screen", EventLogDetailsArgumentHolder.INSTANCE, BikeScreenRoutes.bikeEventLogDetailsContent),
    ThirdPartyConnection("third_party_connection", ThirdPartyConnectionArgumentStore.INSTANCE, BikeScreenRoutes.thirdPartyConnectionContent),
    BikePageSettings("bike_page_settings", BikePageSettingsArgumentHolder.INSTANCE, BikeScreenRoutes.bikePageSettingsContent),
    BikePageMetrics("bike_page_metrics", MetricIds.INSTANCE, BikeScreenRoutes.bikePageMetricsContent),
    /**
     * Only this entry and AccelerationResponsiveness set the bottom-sheet flag; the others default
     * to false.
     */
    BikeEnableSystemLock("bike_enable_system_lock", BikeSystemLockArgumentHolder.INSTANCE, true, BikeScreenRoutes.bikeEnableSystemLockContent),
    RecordingStats("recording_stats_screen", StatPositionArgumentHolder.INSTANCE, BikeScreenRoutes.recordingStatsContent),
    BikeServiceDetails("bike_service_details_screen", BikeServiceDetailsArgumentHolder.INSTANCE, BikeScreenRoutes.bikeServiceDetailsContent),
    AccelerationResponsiveness("acceleration_responsiveness_screen", TypeArgumentHolder.INSTANCE, true, BikeScreenRoutes.accelerationResponsivenessContent);

    public static final Companion Companion = new Companion();

    //region Private fields
    private final String destination;
    private final Property<?> argumentHolder;
    private final boolean isBottomSheet;
    private final sc.q_2<androidx.navigation.g_2, androidx.compose.runtime.j_2, Integer, jc.x_2> content;
    //endregion

    //region Public properties
    public final Property<?> getArgumentHolder() {
        return this.argumentHolder;
    }
    //endregion

    //region Public methods
    public final ScreenData2 toRoute() {
        // The false and the 46 are fixed values for every screen; only destination, isBottomSheet
        // and content differ.
        return new ScreenData2(this.destination, false, this.isBottomSheet, this.content, 46);
    }
    //endregion

    //region Constructor
    Screen2(String destination, Property argumentHolder, androidx.compose.runtime.internal.a_2 content) {
        // Entries without an explicit flag are not shown as bottom sheets.
        this(destination, argumentHolder, false, content);
    }

    Screen2(String destination, Property argumentHolder, boolean isBottomSheet, androidx.compose.runtime.internal.a_2 content) {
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
