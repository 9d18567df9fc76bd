/*
 * Builds every screen view model of the app from the app-wide component and hands them to the view
 * model factory as a map from class to provider. Each of the 43 provider fields carries a fixed id
 * from 0 to 42. getHiltViewModelMap registers each provider under its view model's fully qualified
 * class name. When a provider's get is called, it switches on that id and constructs the view
 * model with its interactors and dependencies. The helper methods on DiagnosisStep build
 * repositories and controllers afresh on each call, and the provider branches reach them through
 * diagnosisStep. Nothing constructed directly here is cached, so each get call yields a new view
 * model, while anything taken from appComponent's providers is only as shared as those providers
 * make it.
 */
package com.dorsavia.android

import androidx.lifecycle.ViewModel
import com.dorsavia.android.repositories.BikeErrorEventRepository
import com.dorsavia.android.repositories.BikeServiceRepository
import com.dorsavia.android.repositories.ForcedUpgradeRepository
import com.dorsavia.android.repositories.InfoCardRepository
import com.dorsavia.android.repositories.RidesRepository
import com.dorsavia.android.ui.viewmodels.AboutMeViewModel
import com.dorsavia.android.ui.viewmodels.AboutMeInteractors
import com.dorsavia.android.ui.viewmodels.ConnectedAppsInteractor
import com.dorsavia.android.ui.viewmodels.ConnectedAppsViewModel
import com.dorsavia.android.ui.viewmodels.DebugScreenViewModel
import com.dorsavia.android.ui.viewmodels.DebugScreenInteractors
import com.dorsavia.android.ui.viewmodels.EditAboutMeInteractors
import com.dorsavia.android.ui.viewmodels.EditAboutMeViewModel
import com.dorsavia.android.ui.viewmodels.MainInteractors
import com.dorsavia.android.ui.viewmodels.MainViewModel
import com.dorsavia.android.ui.viewmodels.MoreScreenInteractors
import com.dorsavia.android.ui.viewmodels.MoreScreenViewModel
import com.dorsavia.android.ui.viewmodels.PostRideDataInteractors
import com.dorsavia.android.ui.viewmodels.PostRideDataViewModel
import com.dorsavia.android.ui.viewmodels.RecordScreenViewModel
import com.dorsavia.android.ui.viewmodels.RecordScreenInteractors
import com.dorsavia.android.ui.viewmodels.RecordingStatsInteractor
import com.dorsavia.android.ui.viewmodels.RecordingStatsScreenViewModel
import com.dorsavia.android.ui.viewmodels.RideDetailsInteractors
import com.dorsavia.android.ui.viewmodels.RideDetailsViewModel
import com.dorsavia.android.ui.viewmodels.RideSettingsInteractors
import com.dorsavia.android.ui.viewmodels.RideSettingsViewModel
import com.dorsavia.android.ui.viewmodels.RidesScreenInteractors
import com.dorsavia.android.ui.viewmodels.RidesScreenViewModel
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionViewModel
import com.dorsavia.android.ui.viewmodels.UserPreferencesActionProcessor
import com.dorsavia.android.ui.viewmodels.bikes.AccelerationResponsivenessViewModel
import com.dorsavia.android.ui.viewmodels.bikes.AccelerationResponsivenessInteractors
import com.dorsavia.android.ui.viewmodels.bikes.BikeServiceDetailsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.BikeServiceDetailsInteractors
import com.dorsavia.android.ui.viewmodels.bikes.EditPinViewModel
import com.dorsavia.android.ui.viewmodels.bikes.PinInteractors
import com.dorsavia.android.ui.viewmodels.bikes.StartupAssistModeViewModel
import com.dorsavia.android.ui.viewmodels.bikes.StartupAssistModeInteractors
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.AddBikeViewModel
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsInteractors
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageActionProcessor
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.MyBikesScreenViewModel
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.MyBikesScreenInteractors
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanBikesInteractor
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanBikesViewModel
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeNewPageViewModel
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeNewPageInteractors
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageMetricViewModel
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageMetricInteractors
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsInteractors
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.DisplaySettingsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.BikeEventLogViewModel
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.BikeEventLogInteractor
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.details.BikeEventLogDetailsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.details.BikeEventLogDetailsInteractors
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareBundlesViewModel
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareBundlesInteractors
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareViewModel
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareViewModel2
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipViewModel
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipInteractors
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterViewModel
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterInteractors
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeEnableSystemLockViewModel
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeEnableSystemLockProcessor
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityInteractors
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityViewModel
import com.dorsavia.android.ui.viewmodels.bikes.security.CreatePinActionProcessor
import com.dorsavia.android.ui.viewmodels.bikes.security.CreatePinViewModel
import com.dorsavia.android.ui.viewmodels.bikes.service.BikeServiceInteractors
import com.dorsavia.android.ui.viewmodels.bikes.service.BikeServiceViewModel
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsInteractors
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlInteractors
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlViewModel
import com.dorsavia.android.ui.viewmodels.bikes.status.AdvancedDiagnosticsInteractors
import com.dorsavia.android.ui.viewmodels.bikes.status.AdvancedDiagnosticsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.status.BikeStatusInteractors
import com.dorsavia.android.ui.viewmodels.bikes.status.BikeStatusViewModel
import com.dorsavia.android.ui.viewmodels.bikes.status.MoreInfoInteractors
import com.dorsavia.android.ui.viewmodels.bikes.status.MoreInfoViewModel
import com.dorsavia.android.ui.viewmodels.bikes.support.BikeSupportViewModel
import com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneActionProcessor
import com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneGuideViewModel
import com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneInteractors
import com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneViewModel
import com.dorsavia.android.utils.DataSourceHolder
import com.dorsavia.android.utils.FitFileUtil
import com.dorsavia.android.utils.InternalFileUtil
import com.dorsavia.android.utils.PoorRideDataController
import com.dorsavia.android.utils.RemoteConfigHolder
import com.solvafen.retrofit.core.apis.ActivitiesAPI
import app.browser.CoroutineDispatchers
import app.browser.CustomTabsLauncher
import app.behavior.BehaviorConverter
import charts.ChartUtils
import helpers.ComparisonUtils
import com.dorsavia.networking.service.BikeServiceApi
import com.dorsavia.networking.upgrade.ForcedUpgradeApi
import api.RideUploadApi
import dagger.internal.LazyClassKeyMap
import dagger.internal.MapBuilder
import java.util.Collections
import javax.inject.Provider
import com.dorsavia.turboconnect.util.getServerAddress

/**
 * Holds one provider per view model, each bound to this instance so its branch can call the
 * repository builders below. Ids 0 to 42 follow the alphabetical order of the view models' simple
 * names, the same order the map below is filled in.
 */
class DiagnosisStep(
  val appComponent: AppComponent,
  activityRetainedComponent: ActivityRetainedComponentImpl
) : ViewModelComponentBase() {
  /**
   * Each field's type argument, its id and the matching branch in ViewModelProviderImpl.get must
   * name the same view model. The branch ends in an unchecked cast to T, and T is erased at
   * runtime, so a mismatch would not fail inside get. It would fail later, where the result is
   * used as the expected class.
   */
  var aboutMeProvider = ViewModelProviderImpl<AboutMeViewModel>(appComponent, this, 0)
  var accelerationResponsivenessProvider =
    ViewModelProviderImpl<AccelerationResponsivenessViewModel>(appComponent, this, 1)
  var addBikeProvider = ViewModelProviderImpl<AddBikeViewModel>(appComponent, this, 2)
  var advancedDiagnosticsProvider = ViewModelProviderImpl<AdvancedDiagnosticsViewModel>(appComponent, this, 3)
  var bikeDetailsProvider = ViewModelProviderImpl<BikeDetailsViewModel>(appComponent, this, 4)
  var bikeDisplaySettingsProvider =
    ViewModelProviderImpl<BikeDisplaySettingsViewModel>(appComponent, this, 5)
  var bikeEnableSystemLockProvider =
    ViewModelProviderImpl<BikeEnableSystemLockViewModel>(appComponent, this, 6)
  var bikeEventLogDetailsProvider =
    ViewModelProviderImpl<BikeEventLogDetailsViewModel>(appComponent, this, 7)
  var bikeEventLogProvider = ViewModelProviderImpl<BikeEventLogViewModel>(appComponent, this, 8)
  var bikeFirmwareBundlesProvider =
    ViewModelProviderImpl<BikeFirmwareBundlesViewModel>(appComponent, this, 9)
  var bikeFirmwareProvider = ViewModelProviderImpl<BikeFirmwareViewModel>(appComponent, this, 10)
  var bikeNewPageProvider = ViewModelProviderImpl<BikeNewPageViewModel>(appComponent, this, 11)
  var bikeOwnershipProvider = ViewModelProviderImpl<BikeOwnershipViewModel>(appComponent, this, 12)
  var bikePageMetricProvider = ViewModelProviderImpl<BikePageMetricViewModel>(appComponent, this, 13)
  var bikePageSettingsProvider =
    ViewModelProviderImpl<BikePageSettingsViewModel>(appComponent, this, 14)
  var bikeRegisterProvider = ViewModelProviderImpl<BikeRegisterViewModel>(appComponent, this, 15)
  var bikeSecurityProvider = ViewModelProviderImpl<BikeSecurityViewModel>(appComponent, this, 16)
  var bikeServiceDetailsProvider =
    ViewModelProviderImpl<BikeServiceDetailsViewModel>(appComponent, this, 17)
  var bikeServiceProvider = ViewModelProviderImpl<BikeServiceViewModel>(appComponent, this, 18)
  var bikeSettingsProvider = ViewModelProviderImpl<BikeSettingsViewModel>(appComponent, this, 19)
  var bikeStatusProvider = ViewModelProviderImpl<BikeStatusViewModel>(appComponent, this, 20)
  var bikeSupportProvider = ViewModelProviderImpl<BikeSupportViewModel>(appComponent, this, 21)
  var bikeTuneGuideProvider = ViewModelProviderImpl<BikeTuneGuideViewModel>(appComponent, this, 22)
  var bikeTuneProvider = ViewModelProviderImpl<BikeTuneViewModel>(appComponent, this, 23)
  var connectedAppsProvider = ViewModelProviderImpl<ConnectedAppsViewModel>(appComponent, this, 24)
  var createPinProvider = ViewModelProviderImpl<CreatePinViewModel>(appComponent, this, 25)
  var debugScreenProvider = ViewModelProviderImpl<DebugScreenViewModel>(appComponent, this, 26)
  var editAboutMeProvider = ViewModelProviderImpl<EditAboutMeViewModel>(appComponent, this, 27)
  var editPinProvider = ViewModelProviderImpl<EditPinViewModel>(appComponent, this, 28)
  var mainProvider = ViewModelProviderImpl<MainViewModel>(appComponent, this, 29)
  var moreInfoProvider = ViewModelProviderImpl<MoreInfoViewModel>(appComponent, this, 30)
  var moreScreenProvider = ViewModelProviderImpl<MoreScreenViewModel>(appComponent, this, 31)
  var myBikesScreenProvider = ViewModelProviderImpl<MyBikesScreenViewModel>(appComponent, this, 32)
  var postRideDataProvider = ViewModelProviderImpl<PostRideDataViewModel>(appComponent, this, 33)
  internal var recordScreenProvider = ViewModelProviderImpl<RecordScreenViewModel>(appComponent, this, 34)
  internal var recordingStatsScreenProvider =
    ViewModelProviderImpl<RecordingStatsScreenViewModel>(appComponent, this, 35)
  var rideDetailsProvider = ViewModelProviderImpl<RideDetailsViewModel>(appComponent, this, 36)
  internal var rideSettingsProvider = ViewModelProviderImpl<RideSettingsViewModel>(appComponent, this, 37)
  var ridesScreenProvider = ViewModelProviderImpl<RidesScreenViewModel>(appComponent, this, 38)
  var scanBikesProvider = ViewModelProviderImpl<ScanBikesViewModel>(appComponent, this, 39)
  var smartControlProvider = ViewModelProviderImpl<SmartControlViewModel>(appComponent, this, 40)
  var startupAssistModeProvider =
    ViewModelProviderImpl<StartupAssistModeViewModel>(appComponent, this, 41)
  /**
   * Id 42 is the highest id, so the map below holds 43 entries, one per id from 0 to 42.
   */
  var thirdPartyConnectionProvider =
    ViewModelProviderImpl<ThirdPartyConnectionViewModel>(appComponent, this, 42)

  // View model providers keyed by the view model's class name.
  override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
    // The argument is the expected entry count and equals the number of providers declared above.
    // Adding a view model means a new field, a new id, a new branch in get and a new put here,
    // with this count raised to match.
    val mapBuilder = MapBuilder.newMapBuilder<String, Provider<out ViewModel>>(43)
    // Keys are fully qualified class names written as plain strings, so the compiler never checks
    // them against the imports. A moved or renamed view model class must have its string updated
    // here by hand, or its provider will be filed under a name nothing asks for.
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.AboutMeViewModel", aboutMeProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.AccelerationResponsivenessViewModel",
        accelerationResponsivenessProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.bikepage.AddBikeViewModel", addBikeProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.status.AdvancedDiagnosticsViewModel",
        advancedDiagnosticsProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsViewModel", bikeDetailsProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsViewModel",
        bikeDisplaySettingsProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.security.BikeEnableSystemLockViewModel",
        bikeEnableSystemLockProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.eventlog.details.BikeEventLogDetailsViewModel",
        bikeEventLogDetailsProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.eventlog.BikeEventLogViewModel", bikeEventLogProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareBundlesViewModel",
        bikeFirmwareBundlesProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareViewModel", bikeFirmwareProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeNewPageViewModel", bikeNewPageProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipViewModel", bikeOwnershipProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageMetricViewModel", bikePageMetricProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsViewModel", bikePageSettingsProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterViewModel", bikeRegisterProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityViewModel", bikeSecurityProvider)
    // BikeServiceDetailsViewModel sits directly under bikes, not under bikes.service like
    // BikeServiceViewModel on the next line. The key follows the class's import.
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.BikeServiceDetailsViewModel", bikeServiceDetailsProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.service.BikeServiceViewModel", bikeServiceProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsViewModel", bikeSettingsProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.status.BikeStatusViewModel", bikeStatusProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.support.BikeSupportViewModel", bikeSupportProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneGuideViewModel", bikeTuneGuideProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneViewModel", bikeTuneProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.ConnectedAppsViewModel", connectedAppsProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.security.CreatePinViewModel", createPinProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.DebugScreenViewModel", debugScreenProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.EditAboutMeViewModel", editAboutMeProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.EditPinViewModel", editPinProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.MainViewModel", mainProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.status.MoreInfoViewModel", moreInfoProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.MoreScreenViewModel", moreScreenProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.MyBikesScreenViewModel", myBikesScreenProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.PostRideDataViewModel", postRideDataProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.RecordScreenViewModel", recordScreenProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.RecordingStatsScreenViewModel", recordingStatsScreenProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.RideDetailsViewModel", rideDetailsProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.RideSettingsViewModel", rideSettingsProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.RidesScreenViewModel", ridesScreenProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanBikesViewModel", scanBikesProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlViewModel", smartControlProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.bikes.StartupAssistModeViewModel", startupAssistModeProvider)
    mapBuilder.put("com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionViewModel", thirdPartyConnectionProvider)
    val providers = mapBuilder.build()
    // LazyClassKeyMap.of lets callers look entries up by Class, matching on the class name. The
    // cast widens Provider<out ViewModel> to Provider<ViewModel>, which holds because every
    // value's get returns a ViewModel subclass.
    @Suppress("UNCHECKED_CAST")
    return LazyClassKeyMap.of(if (providers.isEmpty()) Collections.emptyMap() else Collections.unmodifiableMap(providers))
        as Map<Class<*>, Provider<ViewModel>>
  }

  // No view model here takes assisted arguments.
  override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = Collections.emptyMap()

  /**
   * Fetches the database through appComponent's provider and wraps its bike DAO in a new
   * repository on every call. Ids 4, 7, 8, 20 and 29 call it, so each of those view models gets
   * its own BikeErrorEventRepository instance.
   */
  fun bikeErrorEventRepository(): BikeErrorEventRepository {
    return BikeErrorEventRepository(appComponent.appDatabaseProvider.get().bikeDao()
    )
  }

  /**
   * Wraps the database's settings DAO in a new repository on every call. Ids 4, 26 and 29 use it.
   */
  fun infoCardRepository(): InfoCardRepository {
    return InfoCardRepository(appComponent.appDatabaseProvider.get().settingsDao()
    )
  }

  /**
   * Builds the controller from the context, a new CustomTabsLauncher, the feature flags and a
   * RidesRepository of its own from ridesRepository(). Ids 33 and 36 also call ridesRepository()
   * separately, so in those view models the controller and the interactors hold two different
   * RidesRepository instances.
   */
  fun poorRideDataController(): PoorRideDataController {
    return PoorRideDataController(appComponent.context(), CustomTabsLauncher(),
        appComponent.featureFlagsProvider.get(), ridesRepository()
    )
  }

  /**
   * Creates two API interfaces from the authenticated Retrofit, ActivitiesAPI and RideUploadApi,
   * and a FitFileUtil over a new InternalFileUtil. The file util and its internal util each get
   * their own CoroutineDispatchers. The method is called by poorRideDataController and by ids 29,
   * 33, 36 and 38. Id 38 calls it twice, so RidesScreenViewModel and its interactors hold separate
   * repositories.
   */
  fun ridesRepository(): RidesRepository {
    return RidesRepository(
        appComponent.authenticatedRetrofit().create(ActivitiesAPI::class.java),
        appComponent.fileStore(), appComponent.authFacade(), 
    appComponent.appDatabaseProvider.get().rideDao(), appComponent.rideManagerProvider.get(),
        appComponent.userPreferencesRepositoryProvider.get(), 
    appComponent.authenticatedRetrofit().create(RideUploadApi::class.java),
        FitFileUtil(InternalFileUtil(appComponent.context(), CoroutineDispatchers()),
            CoroutineDispatchers()
        ),
        appComponent.context(), appComponent.bikeRepositoryProvider.get(), ChartUtils(),
        appComponent.featureFlagsProvider.get())
  }

  /**
   * A javax.inject Provider whose get builds a fresh view model on each call, with the id choosing
   * the branch. It keeps diagnosisStep so that branches can reach that class's builder methods.
   * For every provider declared in DiagnosisStep, its appComponent is the same object that
   * DiagnosisStep was given.
   */
  class ViewModelProviderImpl<T>(
    val appComponent: AppComponent,
    val diagnosisStep: DiagnosisStep,
    val id: Int
  ) : Provider<T> {
    // Builds the view model selected by id.
    override fun get(): T {
      // Each branch runs inside diagnosisStep.run, so calls such as ridesRepository() resolve
      // against DiagnosisStep. Because run is inline, the return inside the lambda returns from
      // get itself. Inside the lambda, appComponent resolves through the diagnosisStep receiver,
      // which for the providers built above is the same component. Any id outside 0 to 42 reaches
      // the else branch and throws an AssertionError carrying that id.
      when (id) {
        // Id 0 passes interactors over the auth facade, then dispatchers, then the navigation
        // manager. Argument order differs from one view model to the next, so check each
        // constructor before editing or copying a branch.
        0 -> {
          diagnosisStep.run { return AboutMeViewModel(AboutMeInteractors(appComponent.authFacade()
            ), CoroutineDispatchers(
            ), appComponent.navigationManager.get()
          ) as T
          }
        }

        // Id 1 passes navigation first. Its interactors need only the bike repository.
        1 -> {
          diagnosisStep.run { return AccelerationResponsivenessViewModel(appComponent.navigationManager.get(),
              AccelerationResponsivenessInteractors(appComponent.bikeRepositoryProvider.get()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 2 gets an action processor over the bike repository instead of interactors, and its
        // dispatchers come before that processor.
        2 -> {
          diagnosisStep.run { return AddBikeViewModel(appComponent.navigationManager.get(),
              CoroutineDispatchers(), BikePageActionProcessor(appComponent.bikeRepositoryProvider.get())
          ) as T
          }
        }

        // Id 3 has the same shape as id 1: navigation, interactors over the bike repository, then
        // dispatchers.
        3 -> {
          diagnosisStep.run { return AdvancedDiagnosticsViewModel(appComponent.navigationManager.get(),
              AdvancedDiagnosticsInteractors(appComponent.bikeRepositoryProvider.get()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 4's interactors get their own CoroutineDispatchers, separate from the one given to
        // the view model. They also receive new bike error event and info card repositories from
        // DiagnosisStep, plus a new ComparisonUtils.
        4 -> {
          diagnosisStep.run { return BikeDetailsViewModel(appComponent.navigationManager.get(),
              BikeDetailsInteractors(appComponent.bikeRepositoryProvider.get(), bikeErrorEventRepository(),
                appComponent.firebaseEventLogger(), ComparisonUtils(),
                infoCardRepository(), appComponent.featureFlagsProvider.get(),
                appComponent.selectedBikeManagerProvider.get(), CoroutineDispatchers()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 5 passes a DisplaySettingsViewModel in the slot other branches use for interactors.
        // It is built here with a plain constructor call from the bike repository, event logger,
        // auth facade and context. It is not taken from the map, which has no entry for it.
        5 -> {
          diagnosisStep.run { return BikeDisplaySettingsViewModel(appComponent.navigationManager.get(),
              DisplaySettingsViewModel(appComponent.bikeRepositoryProvider.get(),
                appComponent.firebaseEventLogger(), appComponent.authFacade(),
                appComponent.context()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 6's processor takes the navigation channel, while the view model itself takes the
        // navigation manager.
        6 -> {
          diagnosisStep.run { return BikeEnableSystemLockViewModel(appComponent.navigationManager.get(),
              BikeEnableSystemLockProcessor(appComponent.navigationChannel.get()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 7's interactors depend only on a new BikeErrorEventRepository.
        7 -> {
          diagnosisStep.run { return BikeEventLogDetailsViewModel(appComponent.navigationManager.get(),
              BikeEventLogDetailsInteractors(bikeErrorEventRepository()), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 8 reverses the usual order, with interactors first and the navigation manager second.
        // The interactors combine the error event repository with the bike repository.
        8 -> {
          diagnosisStep.run { return BikeEventLogViewModel(BikeEventLogInteractor(bikeErrorEventRepository(),
              appComponent.bikeRepositoryProvider.get()
              ), appComponent.navigationManager.get(), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 9's interactors take only the bike repository.
        9 -> {
          diagnosisStep.run { return BikeFirmwareBundlesViewModel(appComponent.navigationManager.get(),
              BikeFirmwareBundlesInteractors(appComponent.bikeRepositoryProvider.get()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 10 passes a BikeFirmwareViewModel2 in the interactor slot, built from the bike
        // repository, the device info repository and the feature flags.
        10 -> {
          diagnosisStep.run { return BikeFirmwareViewModel(appComponent.navigationManager.get(),
              BikeFirmwareViewModel2(appComponent.bikeRepositoryProvider.get(),
                appComponent.deviceInfoRepository(), appComponent.featureFlagsProvider.get()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 11's interactors take the bike repository and the event logger, the same inputs as id
        // 13's.
        11 -> {
          diagnosisStep.run { return BikeNewPageViewModel(appComponent.navigationManager.get(),
              BikeNewPageInteractors(appComponent.bikeRepositoryProvider.get(),
                appComponent.firebaseEventLogger()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // In id 12, both the interactors and the view model get their own CoroutineDispatchers
        // instance.
        12 -> {
          diagnosisStep.run { return BikeOwnershipViewModel(appComponent.navigationManager.get(),
              BikeOwnershipInteractors(appComponent.bikeRepositoryProvider.get(),
                appComponent.deviceInfoRepository(), CoroutineDispatchers()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 13 matches id 11's wiring with its own view model and interactors.
        13 -> {
          diagnosisStep.run { return BikePageMetricViewModel(appComponent.navigationManager.get(),
              BikePageMetricInteractors(appComponent.bikeRepositoryProvider.get(),
                appComponent.firebaseEventLogger()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 14 takes dispatchers first and navigation last, the reverse of id 13, whose
        // interactor inputs it otherwise shares.
        14 -> {
          diagnosisStep.run { return BikePageSettingsViewModel(CoroutineDispatchers(),
              BikePageSettingsInteractors(appComponent.bikeRepositoryProvider.get(),
                appComponent.firebaseEventLogger()
              ), appComponent.navigationManager.get()
          ) as T
          }
        }

        // Id 15 gets both the navigation manager and the navigation channel, ahead of interactors
        // over the bike and device info repositories.
        15 -> {
          diagnosisStep.run { return BikeRegisterViewModel(appComponent.navigationManager.get(),
              appComponent.navigationChannel.get(),
              BikeRegisterInteractors(appComponent.bikeRepositoryProvider.get(),
                appComponent.deviceInfoRepository()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 16's interactors take the bike and device info repositories.
        16 -> {
          diagnosisStep.run { return BikeSecurityViewModel(appComponent.navigationManager.get(),
              BikeSecurityInteractors(appComponent.bikeRepositoryProvider.get(),
                appComponent.deviceInfoRepository()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 17 creates BikeServiceApi from jsonRetrofit() unchanged, so its paths resolve against
        // that instance's own base URL, unlike id 18 below. The interactors also take the file
        // store and the device info repository.
        17 -> {
          diagnosisStep.run { return BikeServiceDetailsViewModel(appComponent.navigationManager.get(),
              CoroutineDispatchers(), BikeServiceDetailsInteractors(
              appComponent.jsonRetrofit().create(BikeServiceApi::class.java),
                appComponent.fileStore(), appComponent.deviceInfoRepository()
              )
          ) as T
          }
        }

        // Id 18 is the only branch that uses its own base URL. It derives a new Retrofit from
        // appComponent.jsonRetrofit() through newBuilder(), so the shared instance keeps its own base
        // URL. Retrofit requires a base URL that ends in "/" and rejects one without it. Relative
        // paths in BikeServiceApi then resolve under the v2 segment.
        18 -> {
          // The interactors pair the bike repository with a BikeServiceRepository built over that
          // v2 API and the database's session DAO. A new Retrofit is built on every get call for
          // this id.
          diagnosisStep.run { return BikeServiceViewModel(
              appComponent.navigationManager.get(),
              BikeServiceInteractors(appComponent.bikeRepositoryProvider.get(),
                BikeServiceRepository(
              appComponent.jsonRetrofit().newBuilder()
                        .baseUrl(appComponent.context().getServerAddress("service-action-service/v2/"))
                        .build().create(BikeServiceApi::class.java),
                  appComponent.appDatabaseProvider.get()
                      .sessionDao()
                )
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 19 puts interactors first. They take the bike repository, the feature flags and the
        // selected bike manager.
        19 -> {
          diagnosisStep.run { return BikeSettingsViewModel(
              BikeSettingsInteractors(appComponent.bikeRepositoryProvider.get(),
                appComponent.featureFlagsProvider.get(), appComponent.selectedBikeManagerProvider.get()
              ), appComponent.navigationManager.get(), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 20's interactors combine the auth facade, a new error event repository, the feature
        // flags and the bike repository.
        20 -> {
          diagnosisStep.run { return BikeStatusViewModel(appComponent.navigationManager.get(),
              BikeStatusInteractors(appComponent.authFacade(), bikeErrorEventRepository(),
                appComponent.featureFlagsProvider.get(), appComponent.bikeRepositoryProvider.get()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 21 wraps the navigation manager in a BehaviorConverter instead of passing it
        // directly, and has no interactors.
        21 -> {
          diagnosisStep.run { return BikeSupportViewModel(
              BehaviorConverter(appComponent.navigationManager.get()),
                CoroutineDispatchers()
          ) as T
          }
        }

        // Id 22's action processor is built with no arguments.
        22 -> {
          diagnosisStep.run { return BikeTuneGuideViewModel(appComponent.navigationManager.get(),
              BikeTuneActionProcessor(), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 23's interactors take the bike repository, the user preferences repository and the
        // auth facade.
        23 -> {
          diagnosisStep.run { return BikeTuneViewModel(appComponent.navigationManager.get(),
              BikeTuneInteractors(appComponent.bikeRepositoryProvider.get(),
                appComponent.userPreferencesRepositoryProvider.get(), appComponent.authFacade()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 24 takes interactors over user preferences and the event logger, then dispatchers,
        // with navigation last.
        24 -> {
          diagnosisStep.run { return ConnectedAppsViewModel(
              ConnectedAppsInteractor(appComponent.userPreferencesRepositoryProvider.get(),
                appComponent.firebaseEventLogger()
              ), CoroutineDispatchers(), appComponent.navigationManager.get()
          ) as T
          }
        }

        // Id 25 is wired like id 15: navigation manager, navigation channel, then a processor over
        // the bike and device info repositories.
        25 -> {
          diagnosisStep.run { return CreatePinViewModel(appComponent.navigationManager.get(),
              appComponent.navigationChannel.get(),
              CreatePinActionProcessor(appComponent.bikeRepositoryProvider.get(),
                appComponent.deviceInfoRepository()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 26 takes no navigation manager. Its interactors take eight dependencies, among them
        // the log dropper, the ride manager, a new info card repository and sbcMutex.
        26 -> {
          diagnosisStep.run { return DebugScreenViewModel(
              DebugScreenInteractors(appComponent.logDropperProvider.get(),
                appComponent.featureFlagsProvider.get(), appComponent.authFacade(),
                appComponent.userPreferencesRepositoryProvider.get(), infoCardRepository(),
                appComponent.bikeRepositoryProvider.get(), appComponent.rideManagerProvider.get(),
                appComponent.sbcMutex.get()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 27 takes interactors over the auth facade, then dispatchers, then navigation.
        27 -> {
          diagnosisStep.run { return EditAboutMeViewModel(
              EditAboutMeInteractors(appComponent.authFacade()), CoroutineDispatchers(),
                appComponent.navigationManager.get()
          ) as T
          }
        }

        // Id 28 takes PinInteractors over the bike and device info repositories. Its key is filed
        // under bikes, not bikes.security like CreatePinViewModel.
        28 -> {
          diagnosisStep.run { return EditPinViewModel(appComponent.navigationManager.get(),
              PinInteractors(appComponent.bikeRepositoryProvider.get(),
                appComponent.deviceInfoRepository()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 29's MainInteractors get a ForcedUpgradeRepository over ForcedUpgradeApi from
        // jsonRetrofit, with a DataSourceHolder that has its own dispatchers. sbcMutex.get() and
        // userPreferencesRepositoryProvider.get() are each called twice, once for the upgrade
        // repository and once for the interactors. Whether both calls return the same object
        // depends on those providers.
        29 -> {
          diagnosisStep.run { return MainViewModel(MainInteractors(appComponent.authFacade(),
              bikeErrorEventRepository(), appComponent.bikeRepositoryProvider.get(),
                appComponent.deviceInfoRepository(), appComponent.firebaseEventLogger(),
              ForcedUpgradeRepository(
              appComponent.jsonRetrofit().create(ForcedUpgradeApi::class.java), DataSourceHolder(
                  CoroutineDispatchers()
                ), appComponent.userPreferencesRepositoryProvider.get(), appComponent.sbcMutex.get()
              ),
                infoCardRepository(), appComponent.userRepository(),
                appComponent.navigationManager.get(), appComponent.featureFlagsProvider.get(),
                appComponent.remoteLoggingRepositoryProvider.get(), appComponent.rideManagerProvider.get(),
                ridesRepository(), appComponent.sbcMutex.get(),
                appComponent.userPreferencesRepositoryProvider.get(), CoroutineDispatchers()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 30's interactors take the bike repository and the auth facade, and navigation comes
        // last.
        30 -> {
          diagnosisStep.run { return MoreInfoViewModel(
              MoreInfoInteractors(appComponent.bikeRepositoryProvider.get(), appComponent.authFacade()
              ), CoroutineDispatchers(), appComponent.navigationManager.get()
          ) as T
          }
        }

        // Id 31 wraps the feature flags in a new RemoteConfigHolder and adds a new
        // CustomTabsLauncher to the interactors.
        31 -> {
          diagnosisStep.run { return MoreScreenViewModel(
              MoreScreenInteractors(appComponent.authFacade(), CustomTabsLauncher(),
                appComponent.context(),
                RemoteConfigHolder(appComponent.featureFlagsProvider.get()
                )
              ), CoroutineDispatchers(), appComponent.navigationManager.get()
          ) as T
          }
        }

        // Id 32 hands the bike repository to the view model and to its interactors through two
        // separate get() calls. The interactors also get their own dispatchers.
        32 -> {
          diagnosisStep.run { return MyBikesScreenViewModel(appComponent.navigationManager.get(),
              appComponent.bikeRepositoryProvider.get(),
              MyBikesScreenInteractors(appComponent.bikeRepositoryProvider.get(),
                appComponent.firebaseEventLogger(), ComparisonUtils(),
                appComponent.featureFlagsProvider.get(), appComponent.selectedBikeManagerProvider.get(),
                CoroutineDispatchers()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 33's interactors get a PoorRideDataController, which holds its own RidesRepository,
        // plus a second RidesRepository from a separate call.
        33 -> {
          diagnosisStep.run { return PostRideDataViewModel(appComponent.navigationManager.get(),
              PostRideDataInteractors(appComponent.authFacade(), poorRideDataController(),
                ridesRepository(), appComponent.firebaseEventLogger()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 34 passes the event logger twice, once to the interactors and once as the view
        // model's last argument.
        34 -> {
          diagnosisStep.run { return RecordScreenViewModel(appComponent.navigationManager.get(),
              RecordScreenInteractors(appComponent.context(),
                appComponent.authFacade(), appComponent.bikeConnectionMonitorProvider.get(),
                appComponent.firebaseEventLogger(), appComponent.userRepository(),
                appComponent.featureFlagsProvider.get(), appComponent.rideManagerProvider.get(), ChartUtils(),
                appComponent.bikeRepositoryProvider.get(), appComponent.userPreferencesRepositoryProvider.get(),
                appComponent.deviceInfoRepository()
              ), CoroutineDispatchers(), appComponent.firebaseEventLogger()
          ) as T
          }
        }

        // Id 35 puts interactors over the user preferences repository first, then navigation and
        // dispatchers.
        35 -> {
          diagnosisStep.run { return RecordingStatsScreenViewModel(
              RecordingStatsInteractor(appComponent.userPreferencesRepositoryProvider.get()
              ), appComponent.navigationManager.get(), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 36 gives its interactors the feature flags twice: wrapped in a new RemoteConfigHolder
        // and also directly. Like id 33, it pairs a PoorRideDataController with a separate
        // RidesRepository.
        36 -> {
          diagnosisStep.run { return RideDetailsViewModel(appComponent.navigationManager.get(),
              RideDetailsInteractors(appComponent.authFacade(), appComponent.context(),
                RemoteConfigHolder(appComponent.featureFlagsProvider.get()
                ), appComponent.deviceInfoRepository(), appComponent.firebaseEventLogger(),
                poorRideDataController(), appComponent.userPreferencesRepositoryProvider.get(),
                ridesRepository(), appComponent.featureFlagsProvider.get(), ComparisonUtils()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 37's interactors take the ride manager and the user preferences repository.
        37 -> {
          diagnosisStep.run { return RideSettingsViewModel(
              RideSettingsInteractors(appComponent.rideManagerProvider.get(),
                appComponent.userPreferencesRepositoryProvider.get()
              ), appComponent.navigationManager.get(), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 38 calls ridesRepository() once for the view model and once more for the interactors,
        // so the two hold distinct repository instances.
        38 -> {
          diagnosisStep.run { return RidesScreenViewModel(appComponent.navigationManager.get(),
              ridesRepository(), RidesScreenInteractors(appComponent.authFacade(),
                ridesRepository(), appComponent.userPreferencesRepositoryProvider.get(),
                appComponent.deviceInfoRepository(), appComponent.firebaseEventLogger(),
                ChartUtils(), appComponent.context()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 39 is like id 32: the bike repository goes to the view model and to its interactor
        // through separate get() calls.
        39 -> {
          diagnosisStep.run { return ScanBikesViewModel(appComponent.navigationManager.get(),
              appComponent.bikeRepositoryProvider.get(), ScanBikesInteractor(
              appComponent.bikeRepositoryProvider.get(), appComponent.firebaseEventLogger()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        // Id 40's interactors take the bike repository and the auth facade, then dispatchers, then
        // navigation.
        40 -> {
          diagnosisStep.run {
            return SmartControlViewModel(
                SmartControlInteractors(appComponent.bikeRepositoryProvider.get(),
                  appComponent.authFacade()), CoroutineDispatchers(),
                appComponent.navigationManager.get()
            )
              as T
          }
        }

        // Id 41's interactors take only the bike repository.
        41 -> {
          diagnosisStep.run {
            return StartupAssistModeViewModel(
                StartupAssistModeInteractors(
                  appComponent.bikeRepositoryProvider.get()
                ), CoroutineDispatchers(), appComponent.navigationManager.get()
            )
              as T
          }
        }

        // Id 42 is the last valid id. Its action processor takes the user preferences repository
        // and the event logger.
        42 -> {
          diagnosisStep.run {
            return ThirdPartyConnectionViewModel(
                UserPreferencesActionProcessor(
                  appComponent.userPreferencesRepositoryProvider.get(), appComponent.firebaseEventLogger()
                ), CoroutineDispatchers(), appComponent.navigationManager.get()
            )
              as T
          }
        }

        else -> throw AssertionError(id)
      }
    }
  }
}
