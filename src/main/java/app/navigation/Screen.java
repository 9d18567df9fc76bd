package app.navigation;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The app's navigation destinations that take no argument, by route. The four top-level screens
 * show the bottom navigation. A route is the screenName() of the screen that the nav host
 * registers under it, with its content (the route content in this package, given to the entries
 * whose screen is built); a navigation event carries only the route. The destinations that take
 * an argument are in Screen2.
 */
public enum Screen {
    Record("record", true, RecordScreen.INSTANCE.getContent()),
    Rides("activity", true, RidesScreen.INSTANCE.getContent()),
    MyBikes("bikes", MyBikesScreen.INSTANCE.getContent()),
    More("more_screen", true, MoreScreen.INSTANCE.getContent()),
    RideSettings("ride_settings", RideSettingsScreen.INSTANCE.getContent()),
    AboutMe("about_me_screen", AboutMeScreen.INSTANCE.getContent()),
    EditAboutMe("edit_about_me_screen", EditAboutMeScreen.INSTANCE.getContent()),
    Debug("debug_screen", DebugScreen.INSTANCE.getContent()),
    BikeDetails("bike_details", true, BikeDetailsScreen.INSTANCE.getContent()),
    ScanBikes("scan_bikes_screen", ScanBikesScreen.INSTANCE.getContent()),
    BikeSettings("bike_settings_screen", BikeSettingsScreen.INSTANCE.getContent()),
    BikeStatus("bike_status_screen", BikeStatusScreen.INSTANCE.getContent()),
    BikeOwnership("bike_ownership_screen", BikeOwnershipScreen.INSTANCE.getContent()),
    BikeSecurity("bike_security_screen", BikeSecurityScreen.INSTANCE.getContent()),
    BikeSupport("support", BikeSupportScreen.INSTANCE.getContent()),
    BikeTune("tune", BikeTuneScreen.INSTANCE.getContent()),
    BikeDisplaySettings("bike_display_settings", BikeDisplaySettingsScreen.INSTANCE.getContent()),
    AdvancedDiagnostics("advanced_diagnostics_screen", AdvancedDiagnosticsScreen.INSTANCE.getContent()),
    BikeEventLog("bike_event_log_screen", BikeEventLogScreen.INSTANCE.getContent()),
    MoreInfo("more_info_screen", MoreInfoScreen.INSTANCE.getContent()),
    ConnectedApps("connected_apps", ConnectedAppsScreen.INSTANCE.getContent()),
    BikeService("bike_service_screen", BikeServiceScreen.INSTANCE.getContent()),
    BikeNewPage("bike_new_page_screen", BikeNewPageScreen.INSTANCE.getContent()),
    BikeRegister("bike_register_screen", BikeRegisterScreen.INSTANCE.getContent()),
    CreatePin("create_pin_screen", CreatePinScreen.INSTANCE.getContent()),
    EditPin("edit_pin_screen", EditPinScreen.INSTANCE.getContent()),
    Firmware("bike_firmware_screen", BikeFirmwareScreen.INSTANCE.getContent()),
    StartupAssistMode("startup-assist-mode-screen", StartupAssistModeScreen.INSTANCE.getContent()),
    SmartControl("smart_control_screen", SmartControlScreen.INSTANCE.getContent()),
    FirmwareBundles("bike_ota_bundle_selection_screen", BikeFirmwareBundlesScreen.INSTANCE.getContent()),
    BikeTuneGuide("Tune_guide_screen", BikeTuneGuideScreen.INSTANCE.getContent()),
    AddBike("add_a_bike_screen", AddBikeScreenKt.getAddBikeScreenContent()),
    /** Where MainViewModel sends the user when offline. */
    OFFLINE("offline_screen");

    private final String route;
    private final boolean hasBottomNav;
    private final Function3<NavBackStackEntry, Composer, Integer, Unit> content;

    Screen(String route) {
        this(route, false);
    }

    Screen(String route, boolean hasBottomNav) {
        this(route, hasBottomNav, null);
    }

    Screen(String route, Function3<NavBackStackEntry, Composer, Integer, Unit> content) {
        this(route, false, content);
    }

    Screen(String route, boolean hasBottomNav, Function3<NavBackStackEntry, Composer, Integer, Unit> content) {
        this.route = route;
        this.hasBottomNav = hasBottomNav;
        this.content = content;
    }

    public final String getRoute() {
        return this.route;
    }

    /** The key that names this screen outside the nav host; it is its route. */
    public final String getKey() {
        return this.route;
    }

    public final ScreenData getData() {
        if (this.content == null) {
            return new ScreenData(this.route, false, false, null, false, this.hasBottomNav);
        }
        return new ScreenData(this.route, false, false, null, false, this.hasBottomNav, this.content);
    }

    public final ScreenData toScreenData() {
        return getData();
    }
}
