package app.navigation;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The app's navigation destinations that take no argument: each pairs a route with the composable
 * content that the nav host shows for it. The four top-level screens show the bottom navigation.
 * The destinations that take an argument are in Screen2.
 */
public enum Screen {
    Record("record_screen", true, BikeScreenRoutes.INSTANCE.getRouteContent02()),
    Rides("rides_screen", true, BikeScreenRoutes.INSTANCE.getRouteContent04()),
    MyBikes("my_bikes_screen", true, BikeScreenRoutes.INSTANCE.getMyBikesScreenContent()),
    More("more_screen", true, BikeScreenRoutes.INSTANCE.getRouteContent05()),
    RideSettings("ride_settings_screen", BikeScreenRoutes.INSTANCE.getRouteContent03()),
    AboutMe("about_me_screen", BikeScreenRoutes.INSTANCE.getRouteContent06()),
    EditAboutMe("edit_about_me_screen", BikeScreenRoutes.INSTANCE.getRouteContent07()),
    Debug("debug_screen", BikeScreenRoutes.INSTANCE.getRouteContent08()),
    BikeDetails("bike_details_screen", BikeScreenRoutes.INSTANCE.getRouteContent09()),
    ScanBikes("scan_bikes_screen", BikeScreenRoutes.INSTANCE.getScanBikesScreenContent()),
    BikeSettings("bike_settings_screen", BikeScreenRoutes.INSTANCE.getBikeSettingsScreenContent()),
    BikeStatus("bike_status_screen", BikeScreenRoutes.INSTANCE.getBikeStatusScreenContent()),
    BikeOwnership("bike_ownership_screen", BikeScreenRoutes.INSTANCE.getBikeOwnershipScreenContent()),
    BikeSecurity("bike_security_screen", BikeScreenRoutes.INSTANCE.getBikeSecurityScreenContent()),
    BikeSupport("bike_support_screen", BikeScreenRoutes.INSTANCE.getRouteContent15()),
    BikeTune("bike_tune_screen", BikeScreenRoutes.INSTANCE.getRouteContent16()),
    BikeDisplaySettings("bike_display_settings_screen", BikeScreenRoutes.INSTANCE.getRouteContent17()),
    AdvancedDiagnostics("advanced_diagnostics_screen", BikeScreenRoutes.INSTANCE.getRouteContent18()),
    BikeEventLog("bike_event_log_screen", BikeScreenRoutes.INSTANCE.getRouteContent19()),
    MoreInfo("more_info_screen", BikeScreenRoutes.INSTANCE.getRouteContent20()),
    ConnectedApps("connected_apps_screen", BikeScreenRoutes.INSTANCE.getRouteContent21()),
    BikeService("bike_service_screen", BikeScreenRoutes.INSTANCE.getRouteContent22()),
    BikeNewPage("bike_new_page_screen", BikeScreenRoutes.INSTANCE.getRouteContent23()),
    BikeRegister("bike_register_screen", BikeScreenRoutes.INSTANCE.getRouteContent24()),
    CreatePin("create_pin_screen", BikeScreenRoutes.INSTANCE.getRouteContent25()),
    EditPin("edit_pin_screen", BikeScreenRoutes.INSTANCE.getRouteContent26()),
    Firmware("firmware_screen", BikeScreenRoutes.INSTANCE.getRouteContent27()),
    StartupAssistMode("startup_assist_mode_screen", BikeScreenRoutes.INSTANCE.getRouteContent28()),
    SmartControl("smart_control_screen", BikeScreenRoutes.INSTANCE.getRouteContent29()),
    FirmwareBundles("firmware_bundles_screen", BikeScreenRoutes.INSTANCE.getRouteContent30()),
    BikeTuneGuide("bike_tune_guide_screen", BikeScreenRoutes.INSTANCE.getRouteContent31()),
    AddBike("add_bike_screen", BikeScreenRoutes.INSTANCE.getRouteContent32());

    private final String route;
    private final boolean hasBottomNav;
    private final Function3<NavBackStackEntry, Composer, Integer, Unit> content;

    Screen(String route, Object content) {
        this(route, false, content);
    }

    @SuppressWarnings("unchecked")
    Screen(String route, boolean hasBottomNav, Object content) {
        this.route = route;
        this.hasBottomNav = hasBottomNav;
        this.content = (Function3<NavBackStackEntry, Composer, Integer, Unit>) content;
    }

    public final String getRoute() {
        return this.route;
    }

    /** The key that names this screen outside the nav host; it is its route. */
    public final String getKey() {
        return this.route;
    }

    public final Function3<NavBackStackEntry, Composer, Integer, Unit> getContent() {
        return this.content;
    }

    public final ScreenData getData() {
        return new ScreenData(this.route, false, false, null, false, this.hasBottomNav, this.content);
    }

    public final ScreenData toScreenData() {
        return getData();
    }
}
