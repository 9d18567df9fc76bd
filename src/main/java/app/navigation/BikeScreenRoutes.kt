/*
 * Holds one Compose content lambda per navigation destination as fields of a single object, each
 * built with composableLambdaInstance and taking the NavBackStackEntry, the Composer and an Int
 * that is ignored. Two shapes recur. The short lambdas get a view model from an extension on the
 * back-stack entry and pass it straight to a screen's Content with a computed Int. The longer
 * lambdas open two nested replaceable groups and look up a ViewModelStoreOwner, failing at once
 * when there is none. They then build a factory and the view model, close both groups in reverse
 * order, and only then call the screen. The fields are created once, when the object is first
 * accessed.
 */
package app.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.bike.bikescreen.MyBikesScreen
import com.dorsavia.android.ui.composables.bike.bikescreen.ScanBikesScreen
import com.dorsavia.android.ui.composables.ridedetails.RideDetailsScreen2
import com.dorsavia.android.ui.composables.ridedetails.RideDetailsScreen
import com.dorsavia.android.ui.composables.bike.BikeSettingsScreen
import com.dorsavia.android.ui.composables.BikeEventLogDetailsScreen
import com.dorsavia.android.ui.composables.bike.status.BikeStatusScreen
import com.dorsavia.android.ui.composables.ThirdPartyConnectionScreen
import com.dorsavia.android.ui.composables.bike.bikeownership.BikeOwnershipScreen
import com.dorsavia.android.ui.composables.bike.bikedisplaypages.BikePageSettingsScreen
import com.dorsavia.android.ui.composables.bike.security.BikeSecurityScreen
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.MyBikesScreenViewModel
import com.dorsavia.android.ui.viewmodels.RideDetailsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanBikesViewModel
import com.dorsavia.android.ui.viewmodels.PostRideDataViewModel
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.details.BikeEventLogDetailsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.status.BikeStatusViewModel
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionViewModel
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipViewModel
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityViewModel

/**
 * Composable content lambdas for the navigation destinations.
 */
object BikeScreenRoutes {
    /**
     * This entry calls bindTo on the result of RecordViewModel.from(composer) rather than a
     * Content function, and passes no Int alongside the composer.
     */
    val routeContent02 = composableLambdaInstance(1773101311, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        RecordViewModel.from(composer).bindTo(RecordScreen)
    }

    /**
     * The third argument is worked out here: 385 shl 3 is 3080 (binary 110000001000), and masking
     * with 1008 (binary 1111110000) clears every set bit, so the screen receives 0.
     */
    val routeContent03 = composableLambdaInstance(-491318359, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        RideSettingsScreen.Content(from.rideSettingsViewModel(), composer, (385 shl 3) and 1008)
    }

    /**
     * 641 shl 3 is 5128 (binary 1010000001000), which shares no bit with 1008, so this call also
     * passes 0.
     */
    val routeContent04 = composableLambdaInstance(-1080074085, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        RidesScreen.Content(from.ridesViewModel(), composer, (641 shl 3) and 1008)
    }

    /**
     * 649 shl 3 is 5192 (binary 1010001001000); only the 64 bit falls inside the 1008 mask, so
     * MoreScreen receives 64, unlike its neighbours.
     */
    val routeContent05 = composableLambdaInstance(-828188733, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        MoreScreen.Content(from.moreViewModel(), composer, (649 shl 3) and 1008)
    }

    /**
     * 577 shl 3 is 4616 (binary 1001000001000); only the 512 bit lies inside the mask, so the call
     * passes 512. Most of the short entries below use this same expression and so pass 512 as
     * well.
     */
    val routeContent06 = composableLambdaInstance(959493349, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        AboutMeScreen.Content(from.aboutMeViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * Same 577-based expression as the entry above, so EditAboutMeScreen also receives 512.
     */
    val routeContent07 = composableLambdaInstance(-1583085573, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        EditAboutMeScreen.Content(from.editAboutMeViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * Follows the short shape: the view model comes from an extension on the back-stack entry, and
     * the mask evaluates to 512.
     */
    val routeContent08 = composableLambdaInstance(1269421171, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        DebugScreen.Content(from.debugViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * Same short shape; any new destination of this kind needs a matching extension on
     * NavBackStackEntry for its view model.
     */
    val routeContent09 = composableLambdaInstance(502592385, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        BikeDetailsScreen.Content(from.bikeDetailsViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * Builds its view model inline instead of through an extension on the back-stack entry. The
     * owner lookup, the factory and the view-model call all run inside two nested replaceable
     * groups. Their keys, -550968255 and 564614654, repeat unchanged in every long entry of this
     * object.
     */
    val myBikesScreenContent = composableLambdaInstance(2011077830, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        val companion = d0_2.a_5
        // Opens the outer group, which must be closed by the second endReplaceableGroup below,
        // after the inner one, or the composer's group nesting no longer matches.
        composer.startReplaceableGroup(-550968255)
        // Resolve the view model from the current ViewModelStoreOwner
        val viewModelStoreOwner = g2.a_2.a(composer)
        // When the lookup yields null, checkNotNull throws IllegalStateException with this
        // message, so no factory, view model or screen is produced for that call.
        checkNotNull(viewModelStoreOwner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        // Takes the owner checked above together with the composer; its result is passed as the
        // factory argument of the view-model call.
        val factory = n4.a_2.f0(viewModelStoreOwner, composer)
        // The inner group encloses only the view-model call.
        composer.startReplaceableGroup(564614654)
        // Passes the Java class, the owner and the factory; whatever comes back is the value
        // handed to MyBikesScreen.Content.
        val viewModel = g2.b_2.b(MyBikesScreenViewModel::class.java, viewModelStoreOwner, factory, composer)
        // Inner group closes first, matching the reverse order in which the two groups were
        // opened.
        composer.endReplaceableGroup()
        // Closes the outer group; dropping or moving this call would leave the group opened before
        // the owner lookup unmatched.
        composer.endReplaceableGroup()
        // The screen is called only once both groups are closed, with the literal 56 where the
        // short entries pass a computed mask.
        MyBikesScreen.Content(
            viewModel,
            composer,
            56,
        )
    }

    /**
     * Same long shape as the my-bikes entry, but it requests ScanBikesViewModel and renders
     * ScanBikesScreen with 56.
     */
    val scanBikesScreenContent = composableLambdaInstance(610830549, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        val companion = d0_2.a_5
        composer.startReplaceableGroup(-550968255)
        // Resolve the view model from the current ViewModelStoreOwner
        val viewModelStoreOwner = g2.a_2.a(composer)
        // A missing owner makes checkNotNull throw here, before the factory call runs.
        checkNotNull(viewModelStoreOwner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        val factory = n4.a_2.f0(viewModelStoreOwner, composer)
        composer.startReplaceableGroup(564614654)
        // Only the class literal differs from the other long entries; the owner and factory are
        // obtained in the same way.
        val viewModel = g2.b_2.b(ScanBikesViewModel::class.java, viewModelStoreOwner, factory, composer)
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        ScanBikesScreen.Content(
            viewModel,
            composer,
            56,
        )
    }

    /**
     * Long shape again, pairing BikeSettingsViewModel with BikeSettingsScreen and passing 56.
     */
    val bikeSettingsScreenContent = composableLambdaInstance(-1299582702, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        val companion = d0_2.a_5
        composer.startReplaceableGroup(-550968255)
        // Resolve the view model from the current ViewModelStoreOwner
        val viewModelStoreOwner = g2.a_2.a(composer)
        checkNotNull(viewModelStoreOwner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        val factory = n4.a_2.f0(viewModelStoreOwner, composer)
        composer.startReplaceableGroup(564614654)
        val viewModel = g2.b_2.b(BikeSettingsViewModel::class.java, viewModelStoreOwner, factory, composer)
        composer.endReplaceableGroup()
        // Must stay after the inner endReplaceableGroup so the groups close in reverse order.
        composer.endReplaceableGroup()
        BikeSettingsScreen.Content(
            viewModel,
            composer,
            56,
        )
    }

    /**
     * Long shape for BikeStatusViewModel and BikeStatusScreen; its group bookkeeping is identical
     * to the entries above.
     */
    val bikeStatusScreenContent = composableLambdaInstance(-764816543, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        val companion = d0_2.a_5
        composer.startReplaceableGroup(-550968255)
        // Resolve the view model from the current ViewModelStoreOwner
        val viewModelStoreOwner = g2.a_2.a(composer)
        checkNotNull(viewModelStoreOwner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        val factory = n4.a_2.f0(viewModelStoreOwner, composer)
        composer.startReplaceableGroup(564614654)
        val viewModel = g2.b_2.b(BikeStatusViewModel::class.java, viewModelStoreOwner, factory, composer)
        composer.endReplaceableGroup()
        // Outer group closed before the screen is emitted, as in every long entry.
        composer.endReplaceableGroup()
        BikeStatusScreen.Content(
            viewModel,
            composer,
            56,
        )
    }

    /**
     * Long shape for BikeOwnershipViewModel and BikeOwnershipScreen, again passing 56.
     */
    val bikeOwnershipScreenContent = composableLambdaInstance(814447662, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        val companion = d0_2.a_5
        composer.startReplaceableGroup(-550968255)
        // Resolve the view model from the current ViewModelStoreOwner
        val viewModelStoreOwner = g2.a_2.a(composer)
        checkNotNull(viewModelStoreOwner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        val factory = n4.a_2.f0(viewModelStoreOwner, composer)
        composer.startReplaceableGroup(564614654)
        val viewModel = g2.b_2.b(BikeOwnershipViewModel::class.java, viewModelStoreOwner, factory, composer)
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        BikeOwnershipScreen.Content(
            viewModel,
            composer,
            56,
        )
    }

    /**
     * Long shape for BikeSecurityViewModel and BikeSecurityScreen, again passing 56.
     */
    val bikeSecurityScreenContent = composableLambdaInstance(1747545519, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        val companion = d0_2.a_5
        composer.startReplaceableGroup(-550968255)
        // Resolve the view model from the current ViewModelStoreOwner
        val viewModelStoreOwner = g2.a_2.a(composer)
        // Throws IllegalStateException when no owner is present, before any group-internal work
        // continues.
        checkNotNull(viewModelStoreOwner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        val factory = n4.a_2.f0(viewModelStoreOwner, composer)
        composer.startReplaceableGroup(564614654)
        val viewModel = g2.b_2.b(BikeSecurityViewModel::class.java, viewModelStoreOwner, factory, composer)
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        BikeSecurityScreen.Content(
            viewModel,
            composer,
            56,
        )
    }

    /**
     * From here the short shape returns: each entry reads its view model from the back-stack entry
     * and passes 512, from (577 shl 3) and 1008.
     */
    val routeContent15 = composableLambdaInstance(-335279474, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        BikeSupportScreen.Content(from.bikeSupportViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * Short shape; BikeTuneScreen gets 512 like the others built on 577.
     */
    val routeContent16 = composableLambdaInstance(301508199, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        BikeTuneScreen.Content(from.bikeTuneViewModel(), composer, (577 shl 3) and 1008)
    }

    val routeContent17 = composableLambdaInstance(413253316, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        BikeDisplaySettingsScreen.Content(from.bikeDisplaySettingsViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * Short shape for AdvancedDiagnosticsScreen, passing 512.
     */
    val routeContent18 = composableLambdaInstance(1427160842, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        AdvancedDiagnosticsScreen.Content(from.advancedDiagnosticsViewModel(), composer, (577 shl 3) and 1008)
    }

    val routeContent19 = composableLambdaInstance(831032249, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        BikeEventLogScreen.Content(from.bikeEventLogViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * Short shape; the value passed is 512.
     */
    val routeContent20 = composableLambdaInstance(-1360505967, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        MoreInfoScreen.Content(from.moreInfoViewModel(), composer, (577 shl 3) and 1008)
    }

    val routeContent21 = composableLambdaInstance(2138768955, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        ConnectedAppsScreen.Content(from.connectedAppsViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * Short shape for BikeServiceScreen with the 577-based mask.
     */
    val routeContent22 = composableLambdaInstance(349781620, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        BikeServiceScreen.Content(from.bikeServiceViewModel(), composer, (577 shl 3) and 1008)
    }

    val routeContent23 = composableLambdaInstance(1757084430, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        BikeNewPageScreen.Content(from.bikeNewPageViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * Short shape for BikeRegisterScreen, passing 512.
     */
    val routeContent24 = composableLambdaInstance(-1844305006, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        BikeRegisterScreen.Content(from.bikeRegisterViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * CreatePinScreen receives the view model returned by bikeCreatePinViewModel on the back-stack
     * entry.
     */
    val routeContent25 = composableLambdaInstance(2085512601, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        CreatePinScreen.Content(from.bikeCreatePinViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * EditPinScreen takes the view model from bikeEditPinViewModel and the same 512.
     */
    val routeContent26 = composableLambdaInstance(-763585781, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        EditPinScreen.Content(from.bikeEditPinViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * Short shape for BikeFirmwareScreen with the 577-based mask.
     */
    val routeContent27 = composableLambdaInstance(1679273, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        BikeFirmwareScreen.Content(from.bikeFirmwareViewModel(), composer, (577 shl 3) and 1008)
    }

    val routeContent28 = composableLambdaInstance(-1294198871, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        StartupAssistModeScreen.Content(from.startupAssistModeViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * Short shape; SmartControlScreen receives 512.
     */
    val routeContent29 = composableLambdaInstance(1775372610, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        SmartControlScreen.Content(from.smartControlViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * Short shape for BikeFirmwareBundlesScreen, passing 512.
     */
    val routeContent30 = composableLambdaInstance(-66446506, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        BikeFirmwareBundlesScreen.Content(from.bikeFirmwareBundlesViewModel(), composer, (577 shl 3) and 1008)
    }

    val routeContent31 = composableLambdaInstance(-1371284445, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        BikeTuneGuideScreen.Content(from.bikeTuneGuideViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * Uses 641 like RidesScreen, so 5128 masked by 1008 gives 0 here rather than 512.
     */
    val routeContent32 = composableLambdaInstance(-753381246, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        AddBikeScreen.Content(from.addBikeViewModel(), composer, (641 shl 3) and 1008)
    }

    /**
     * Long shape whose view model, RideDetailsViewModel, goes to RideDetailsScreen2. It passes 72
     * rather than the 56 used by the other long entries.
     */
    val rideDetailsScreenContent = composableLambdaInstance(-15323189, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        val companion = d0_2.a_5
        composer.startReplaceableGroup(-550968255)
        // Resolve the view model from the current ViewModelStoreOwner
        val viewModelStoreOwner = g2.a_2.a(composer)
        checkNotNull(viewModelStoreOwner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        val factory = n4.a_2.f0(viewModelStoreOwner, composer)
        composer.startReplaceableGroup(564614654)
        // The class literal chosen here must match the type RideDetailsScreen2.Content accepts.
        val viewModel = g2.b_2.b(RideDetailsViewModel::class.java, viewModelStoreOwner, factory, composer)
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        // The Int is 72 here, differing from every other long entry.
        RideDetailsScreen2.Content(
            viewModel,
            composer,
            72,
        )
    }

    /**
     * Short shape for RecordingStatsScreen with the 577-based mask.
     */
    val routeContent35 = composableLambdaInstance(1002943073, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        RecordingStatsScreen.Content(from.recordingStatsViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * Short shape for BikeServiceDetailsScreen, passing 512.
     */
    val routeContent36 = composableLambdaInstance(1802967233, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        BikeServiceDetailsScreen.Content(from.bikeServiceDetailsViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * Long shape where PostRideDataViewModel is created and given to RideDetailsScreen, not
     * RideDetailsScreen2. The Int passed is 56.
     */
    val postRideDataScreenContent = composableLambdaInstance(1714122485, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        val companion = d0_2.a_5
        composer.startReplaceableGroup(-550968255)
        // Resolve the view model from the current ViewModelStoreOwner
        val viewModelStoreOwner = g2.a_2.a(composer)
        checkNotNull(viewModelStoreOwner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        val factory = n4.a_2.f0(viewModelStoreOwner, composer)
        composer.startReplaceableGroup(564614654)
        // PostRideDataViewModel is built with the same owner and factory steps as the other long
        // entries.
        val viewModel = g2.b_2.b(PostRideDataViewModel::class.java, viewModelStoreOwner, factory, composer)
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        RideDetailsScreen.Content(
            viewModel,
            composer,
            56,
        )
    }

    /**
     * Short shape for AccelerationResponsivenessScreen, passing 512.
     */
    val routeContent37 = composableLambdaInstance(-111007010, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        AccelerationResponsivenessScreen.Content(from.accelerationResponsivenessViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * Short shape; BikePageMetricScreen receives 512.
     */
    val routeContent33 = composableLambdaInstance(-519986892, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        BikePageMetricScreen.Content(from.bikePageMetricViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * Short shape for BikeEnableSystemLockScreen with the 577-based mask.
     */
    val routeContent34 = composableLambdaInstance(2124171857, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        BikeEnableSystemLockScreen.Content(from.bikeEnableLockSystemViewModel(), composer, (577 shl 3) and 1008)
    }

    /**
     * Long shape for BikeEventLogDetailsViewModel and BikeEventLogDetailsScreen, passing 56.
     */
    val bikeEventLogDetailsScreenContent = composableLambdaInstance(726542744, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        val companion = d0_2.a_5
        composer.startReplaceableGroup(-550968255)
        // Resolve the view model from the current ViewModelStoreOwner
        val viewModelStoreOwner = g2.a_2.a(composer)
        checkNotNull(viewModelStoreOwner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        val factory = n4.a_2.f0(viewModelStoreOwner, composer)
        composer.startReplaceableGroup(564614654)
        // The owner and factory come from the lines above; only the requested class changes.
        val viewModel = g2.b_2.b(BikeEventLogDetailsViewModel::class.java, viewModelStoreOwner, factory, composer)
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        BikeEventLogDetailsScreen.Content(
            viewModel,
            composer,
            56,
        )
    }

    /**
     * Long shape for ThirdPartyConnectionViewModel and ThirdPartyConnectionScreen, passing 56.
     */
    val thirdPartyConnectionScreenContent = composableLambdaInstance(718751216, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        val companion = d0_2.a_5
        composer.startReplaceableGroup(-550968255)
        // Resolve the view model from the current ViewModelStoreOwner
        val viewModelStoreOwner = g2.a_2.a(composer)
        // Without an owner this throws before the factory and view model are created.
        checkNotNull(viewModelStoreOwner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        val factory = n4.a_2.f0(viewModelStoreOwner, composer)
        composer.startReplaceableGroup(564614654)
        val viewModel = g2.b_2.b(ThirdPartyConnectionViewModel::class.java, viewModelStoreOwner, factory, composer)
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        ThirdPartyConnectionScreen.Content(
            viewModel,
            composer,
            56,
        )
    }

    /**
     * Long shape for BikePageSettingsViewModel and BikePageSettingsScreen, passing 56.
     */
    val bikePageSettingsScreenContent = composableLambdaInstance(-615832122, false) { from: NavBackStackEntry, composer: Composer, _: Int ->
        val companion = d0_2.a_5
        composer.startReplaceableGroup(-550968255)
        // Resolve the view model from the current ViewModelStoreOwner
        val viewModelStoreOwner = g2.a_2.a(composer)
        checkNotNull(viewModelStoreOwner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        val factory = n4.a_2.f0(viewModelStoreOwner, composer)
        composer.startReplaceableGroup(564614654)
        val viewModel = g2.b_2.b(BikePageSettingsViewModel::class.java, viewModelStoreOwner, factory, composer)
        composer.endReplaceableGroup()
        // The last group closes here, so the screen call that follows runs outside both groups.
        composer.endReplaceableGroup()
        BikePageSettingsScreen.Content(
            viewModel,
            composer,
            56,
        )
    }
}
