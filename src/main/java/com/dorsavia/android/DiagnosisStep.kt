package com.dorsavia.android

import activities.ActivitiesApi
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
import converters.BehaviorConverter
import helpers.ChartUtils
import helpers.ComparisonUtils
import com.dorsavia.networking.service.BikeServiceApi
import services.FileServiceApi
import upgrade.ForcedUpgradeApi
import java.util.Collections

/**
 * Holds one provider per view model and hands them out by class name. Each provider rebuilds its
 * view model from appComponent on every get(), so no view model instance is cached here.
 */
class DiagnosisStep(
  val appComponent: AppComponent,
  activityRetainedComponent: ActivityRetainedComponentImpl
) : ViewModelComponentBase() {
  /**
   * The number passed last is the id that selects the matching branch in
   * ViewModelProviderImpl.get(). It must agree with the view model type named here.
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
  var recordScreenProvider = ViewModelProviderImpl<RecordScreenViewModel>(appComponent, this, 34)
  var recordingStatsScreenProvider =
    ViewModelProviderImpl<RecordingStatsScreenViewModel>(appComponent, this, 35)
  var rideDetailsProvider = ViewModelProviderImpl<RideDetailsViewModel>(appComponent, this, 36)
  var rideSettingsProvider = ViewModelProviderImpl<RideSettingsViewModel>(appComponent, this, 37)
  var ridesScreenProvider = ViewModelProviderImpl<RidesScreenViewModel>(appComponent, this, 38)
  var scanBikesProvider = ViewModelProviderImpl<ScanBikesViewModel>(appComponent, this, 39)
  var smartControlProvider = ViewModelProviderImpl<SmartControlViewModel>(appComponent, this, 40)
  var startupAssistModeProvider =
    ViewModelProviderImpl<StartupAssistModeViewModel>(appComponent, this, 41)
  /**
   * Id 42 is the highest. A new provider needs the next free id, a branch in get() and a map entry
   * in viewModelProviders().
   */
  var thirdPartyConnectionProvider =
    ViewModelProviderImpl<ThirdPartyConnectionViewModel>(appComponent, this, 42)

  // View model providers keyed by the view model's class name.
  override fun viewModelProviders(): Map<String, ic.a_2<ViewModel>> {
    // The first argument equals the 43 providers registered below. Every field from id 0 to 42
    // appears exactly once.
    val mapBuilder = t3.a_2(43, 6)
    // Each key is the fully qualified name of the view model class, matching its import. A key
    // with a typo or a stale package path leaves that view model without a provider under its real
    // name. Renaming or moving a class means updating its string here.
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.AboutMeViewModel", aboutMeProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.AccelerationResponsivenessViewModel",
        accelerationResponsivenessProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.bikepage.AddBikeViewModel", addBikeProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.status.AdvancedDiagnosticsViewModel",
        advancedDiagnosticsProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsViewModel", bikeDetailsProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsViewModel",
        bikeDisplaySettingsProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.security.BikeEnableSystemLockViewModel",
        bikeEnableSystemLockProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.eventlog.details.BikeEventLogDetailsViewModel",
        bikeEventLogDetailsProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.eventlog.BikeEventLogViewModel", bikeEventLogProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareBundlesViewModel",
        bikeFirmwareBundlesProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareViewModel", bikeFirmwareProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeNewPageViewModel", bikeNewPageProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipViewModel", bikeOwnershipProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageMetricViewModel", bikePageMetricProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsViewModel", bikePageSettingsProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterViewModel", bikeRegisterProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityViewModel", bikeSecurityProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.BikeServiceDetailsViewModel", bikeServiceDetailsProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.service.BikeServiceViewModel", bikeServiceProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsViewModel", bikeSettingsProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.status.BikeStatusViewModel", bikeStatusProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.support.BikeSupportViewModel", bikeSupportProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneGuideViewModel", bikeTuneGuideProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneViewModel", bikeTuneProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.ConnectedAppsViewModel", connectedAppsProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.security.CreatePinViewModel", createPinProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.DebugScreenViewModel", debugScreenProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.EditAboutMeViewModel", editAboutMeProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.EditPinViewModel", editPinProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.MainViewModel", mainProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.status.MoreInfoViewModel", moreInfoProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.MoreScreenViewModel", moreScreenProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.MyBikesScreenViewModel", myBikesScreenProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.PostRideDataViewModel", postRideDataProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.RecordScreenViewModel", recordScreenProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.RecordingStatsScreenViewModel", recordingStatsScreenProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.RideDetailsViewModel", rideDetailsProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.RideSettingsViewModel", rideSettingsProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.RidesScreenViewModel", ridesScreenProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanBikesViewModel", scanBikesProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlViewModel", smartControlProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.bikes.StartupAssistModeViewModel", startupAssistModeProvider)
    mapBuilder.f("com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionViewModel", thirdPartyConnectionProvider)
    // The built map is wrapped read-only. Callers get an unmodifiable view and cannot add or
    // replace providers.
    val providers = mapBuilder.b as Map<String, ic.a_2<ViewModel>>
    // An empty result is swapped for the shared empty map. Otherwise the read-only wrapper is
    // returned.
    return if (providers.isEmpty()) Collections.emptyMap() else Collections.unmodifiableMap(providers)
  }

  /**
   * Builds a new repository on every call, over the bike DAO of the app database. Ids 4, 7, 8, 20
   * and 29 each get their own instance.
   */
  fun bikeErrorEventRepository(): BikeErrorEventRepository {
    return BikeErrorEventRepository(appComponent.appDatabase.get().bikeDao()
    )
  }

  /**
   * Builds a new repository on every call, over the settings DAO. The view models for ids 4, 26
   * and 29 do not share one instance.
   */
  fun infoCardRepository(): InfoCardRepository {
    return InfoCardRepository(appComponent.appDatabase.get().settingsDao()
    )
  }

  /**
   * Builds a new controller on every call. It includes a fresh RidesRepository from
   * ridesRepository(), so it never shares that repository with the view model that asks for it.
   */
  fun poorRideDataController(): PoorRideDataController {
    return PoorRideDataController(appComponent.contextHolder.a, CustomTabsLauncher(),
        appComponent.remoteConfig.get(), ridesRepository()
    )
  }

  /**
   * Builds a new RidesRepository on every call. It creates two Retrofit services from
   * authRetrofit(): ActivitiesAPI and ActivitiesApi are distinct types and both are passed in. Id
   * 38 calls this twice, so its view model and its interactors hold separate instances. Ids 33 and
   * 36 also receive one directly and another inside poorRideDataController().
   */
  fun ridesRepository(): RidesRepository {
    return RidesRepository(
        appComponent.authRetrofit().create(ActivitiesAPI::class.java),
        appComponent.cacheFileWriter(), appComponent.auth(), 
    appComponent.appDatabase.get().rideDao(), appComponent.rideManager.get(),
        appComponent.userPreferencesRepository.get(), 
    appComponent.authRetrofit().create(ActivitiesApi::class.java),
        FitFileUtil(InternalFileUtil(appComponent.contextHolder.a, CoroutineDispatchers()),
            CoroutineDispatchers()
        ),
        appComponent.contextHolder.a, appComponent.bikeRepository.get(), ChartUtils(),
        appComponent.remoteConfig.get())
  }

  /**
   * Builds one view model type per id. The id given at construction picks the branch in get(). The
   * provider fields in DiagnosisStep number them 0 to 42 in the same order as the branches. Giving
   * a provider the wrong id for its type parameter is not caught here. The unchecked cast then
   * fails later, at the caller, with a ClassCastException.
   */
  class ViewModelProviderImpl<T>(
    val appComponent: AppComponent,
    val diagnosisStep: DiagnosisStep,
    val id: Int
  ) : ic.a_2<T> {
    // Builds the view model selected by id.
    override fun get(): T {
      // Every branch returns from inside run, so control never falls through to the next branch.
      // An id outside 0..42 reaches the else branch and throws AssertionError carrying that id.
      when (id) {
        0 -> {
          // Id 0. The interactors only receive auth(). The dispatchers object is created fresh for
          // this view model.
          diagnosisStep.run { return AboutMeViewModel(AboutMeInteractors(appComponent.auth()
            ), CoroutineDispatchers(
            ), appComponent.navigationManager.get()
          ) as T
          }
        }

        1 -> {
          diagnosisStep.run { return AccelerationResponsivenessViewModel(appComponent.navigationManager.get(),
              AccelerationResponsivenessInteractors(appComponent.bikeRepository.get()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        2 -> {
          diagnosisStep.run { return AddBikeViewModel(appComponent.navigationManager.get(),
              CoroutineDispatchers(), BikePageActionProcessor()
          ) as T
          }
        }

        3 -> {
          diagnosisStep.run { return AdvancedDiagnosticsViewModel(appComponent.navigationManager.get(),
              AdvancedDiagnosticsInteractors(appComponent.bikeRepository.get()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        4 -> {
          // Id 4. Both the interactors and the view model get their own CoroutineDispatchers
          // instance. The error-event and info-card repositories come from the helper methods
          // above, so they are new per build.
          diagnosisStep.run { return BikeDetailsViewModel(appComponent.navigationManager.get(),
              BikeDetailsInteractors(appComponent.bikeRepository.get(), bikeErrorEventRepository(),
                appComponent.analyticsTrackerFactory(), ComparisonUtils(),
                infoCardRepository(), appComponent.remoteConfig.get(),
                appComponent.bikeDataRepository.get(), CoroutineDispatchers()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        5 -> {
          // Id 5 passes a DisplaySettingsViewModel as the second argument of
          // BikeDisplaySettingsViewModel, built here directly rather than through a provider. It
          // is therefore not registered under its own name in the map.
          diagnosisStep.run { return BikeDisplaySettingsViewModel(appComponent.navigationManager.get(),
              DisplaySettingsViewModel(appComponent.bikeRepository.get(),
                appComponent.analyticsTrackerFactory(), appComponent.auth(),
                appComponent.contextHolder.a
              ), CoroutineDispatchers()
          ) as T
          }
        }

        6 -> {
          diagnosisStep.run { return BikeEnableSystemLockViewModel(appComponent.navigationManager.get(),
              BikeEnableSystemLockProcessor(appComponent.navigationChannel.get()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        7 -> {
          diagnosisStep.run { return BikeEventLogDetailsViewModel(appComponent.navigationManager.get(),
              BikeEventLogDetailsInteractors(bikeErrorEventRepository()), CoroutineDispatchers()
          ) as T
          }
        }

        8 -> {
          diagnosisStep.run { return BikeEventLogViewModel(BikeEventLogInteractor(bikeErrorEventRepository(),
              appComponent.bikeRepository.get()
              ), appComponent.navigationManager.get(), CoroutineDispatchers()
          ) as T
          }
        }

        9 -> {
          diagnosisStep.run { return BikeFirmwareBundlesViewModel(appComponent.navigationManager.get(),
              BikeFirmwareBundlesInteractors(appComponent.bikeRepository.get()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        10 -> {
          // Id 10 builds BikeFirmwareViewModel2 inline as the second argument. It has no provider
          // or map entry of its own.
          diagnosisStep.run { return BikeFirmwareViewModel(appComponent.navigationManager.get(),
              BikeFirmwareViewModel2(appComponent.bikeRepository.get(),
                appComponent.deviceInfoRepository(), appComponent.remoteConfig.get()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        11 -> {
          diagnosisStep.run { return BikeNewPageViewModel(appComponent.navigationManager.get(),
              BikeNewPageInteractors(appComponent.bikeRepository.get(),
                appComponent.analyticsTrackerFactory()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        12 -> {
          diagnosisStep.run { return BikeOwnershipViewModel(appComponent.navigationManager.get(),
              BikeOwnershipInteractors(appComponent.bikeRepository.get(),
                appComponent.deviceInfoRepository(), CoroutineDispatchers()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        13 -> {
          diagnosisStep.run { return BikePageMetricViewModel(appComponent.navigationManager.get(),
              BikePageMetricInteractors(appComponent.bikeRepository.get(),
                appComponent.analyticsTrackerFactory()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        14 -> {
          // Id 14 takes its arguments in a different order from its neighbours: dispatchers first
          // and the navigation manager last.
          diagnosisStep.run { return BikePageSettingsViewModel(CoroutineDispatchers(),
              BikePageSettingsInteractors(appComponent.bikeRepository.get(),
                appComponent.analyticsTrackerFactory()
              ), appComponent.navigationManager.get()
          ) as T
          }
        }

        15 -> {
          diagnosisStep.run { return BikeRegisterViewModel(appComponent.navigationManager.get(),
              appComponent.navigationChannel.get(),
              BikeRegisterInteractors(appComponent.bikeRepository.get(),
                appComponent.deviceInfoRepository()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        16 -> {
          diagnosisStep.run { return BikeSecurityViewModel(appComponent.navigationManager.get(),
              BikeSecurityInteractors(appComponent.bikeRepository.get(),
                appComponent.deviceInfoRepository()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        17 -> {
          // Id 17 uses the plain retrofit(), not authRetrofit(), for FileServiceApi. The argument
          // order differs from most branches: dispatchers come second and the interactors third.
          diagnosisStep.run { return BikeServiceDetailsViewModel(appComponent.navigationManager.get(),
              CoroutineDispatchers(), BikeServiceDetailsInteractors(
              appComponent.retrofit().create(FileServiceApi::class.java),
                appComponent.cacheFileWriter(), appComponent.deviceInfoRepository()
              )
          ) as T
          }
        }

        // Id 18 is the only branch that uses its own base URL. It derives a new Retrofit from
        // appComponent.retrofit() through newBuilder(), so the shared instance keeps its own base
        // URL. Retrofit requires a base URL that ends in "/" and rejects one without it. Relative
        // paths in BikeServiceApi then resolve under the v2 segment.
        18 -> {
          diagnosisStep.run { return BikeServiceViewModel(
              appComponent.navigationManager.get(),
              BikeServiceInteractors(appComponent.bikeRepository.get(),
                BikeServiceRepository(
              appComponent.retrofit().newBuilder()
                        .baseUrl("https://api.bikeservice.example/service-action-service/v2/")
                        .build().create(BikeServiceApi::class.java),
                  appComponent.appDatabase.get()
                      .sessionDao()
                )
              ), CoroutineDispatchers()
          ) as T
          }
        }

        19 -> {
          diagnosisStep.run { return BikeSettingsViewModel(
              BikeSettingsInteractors(appComponent.bikeRepository.get(),
                appComponent.remoteConfig.get(), appComponent.bikeDataRepository.get()
              ), appComponent.navigationManager.get(), CoroutineDispatchers()
          ) as T
          }
        }

        20 -> {
          diagnosisStep.run { return BikeStatusViewModel(appComponent.navigationManager.get(),
              BikeStatusInteractors(appComponent.auth(), bikeErrorEventRepository(),
                appComponent.remoteConfig.get(), appComponent.bikeRepository.get()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        21 -> {
          // Id 21 wraps the navigation manager in a BehaviorConverter instead of passing it
          // directly.
          diagnosisStep.run { return BikeSupportViewModel(
              BehaviorConverter(appComponent.navigationManager.get()),
                CoroutineDispatchers()
          ) as T
          }
        }

        22 -> {
          diagnosisStep.run { return BikeTuneGuideViewModel(appComponent.navigationManager.get(),
              BikeTuneActionProcessor(), CoroutineDispatchers()
          ) as T
          }
        }

        23 -> {
          diagnosisStep.run { return BikeTuneViewModel(appComponent.navigationManager.get(),
              BikeTuneInteractors(appComponent.bikeRepository.get(),
                appComponent.userPreferencesRepository.get(), appComponent.auth()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        24 -> {
          diagnosisStep.run { return ConnectedAppsViewModel(
              ConnectedAppsInteractor(appComponent.userPreferencesRepository.get(),
                appComponent.analyticsTrackerFactory()
              ), CoroutineDispatchers(), appComponent.navigationManager.get()
          ) as T
          }
        }

        25 -> {
          diagnosisStep.run { return CreatePinViewModel(appComponent.navigationManager.get(),
              appComponent.navigationChannel.get(),
              CreatePinActionProcessor(appComponent.bikeRepository.get(),
                appComponent.deviceInfoRepository()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        26 -> {
          // Id 26 is the one branch that uses logDropper. It also takes sbcMutex, which id 29 uses
          // as well.
          diagnosisStep.run { return DebugScreenViewModel(
              DebugScreenInteractors(appComponent.logDropper.get(),
                appComponent.remoteConfig.get(), appComponent.auth(),
                appComponent.userPreferencesRepository.get(), infoCardRepository(),
                appComponent.bikeRepository.get(), appComponent.rideManager.get(),
                appComponent.sbcMutex.get()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        27 -> {
          diagnosisStep.run { return EditAboutMeViewModel(
              EditAboutMeInteractors(appComponent.auth()), CoroutineDispatchers(),
                appComponent.navigationManager.get()
          ) as T
          }
        }

        28 -> {
          diagnosisStep.run { return EditPinViewModel(appComponent.navigationManager.get(),
              PinInteractors(appComponent.bikeRepository.get(),
                appComponent.deviceInfoRepository()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        29 -> {
          // Id 29 has the widest graph. sbcMutex is handed both to ForcedUpgradeRepository and to
          // MainInteractors, and userPreferencesRepository likewise. ForcedUpgradeApi is created
          // from the plain retrofit(). The RidesRepository here is a fresh instance.
          diagnosisStep.run { return MainViewModel(MainInteractors(appComponent.auth(),
              bikeErrorEventRepository(), appComponent.bikeRepository.get(),
                appComponent.deviceInfoRepository(), appComponent.analyticsTrackerFactory(),
              ForcedUpgradeRepository(
              appComponent.retrofit().create(ForcedUpgradeApi::class.java), DataSourceHolder(
                  CoroutineDispatchers()
                ), appComponent.userPreferencesRepository.get(), appComponent.sbcMutex.get()
              ),
                infoCardRepository(), appComponent.locationRepository(),
                appComponent.navigationManager.get(), appComponent.remoteConfig.get(),
                appComponent.remoteLoggingRepository.get(), appComponent.rideManager.get(),
                ridesRepository(), appComponent.sbcMutex.get(),
                appComponent.userPreferencesRepository.get(), CoroutineDispatchers()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        30 -> {
          diagnosisStep.run { return MoreInfoViewModel(
              MoreInfoInteractors(appComponent.bikeRepository.get(), appComponent.auth()
              ), CoroutineDispatchers(), appComponent.navigationManager.get()
          ) as T
          }
        }

        31 -> {
          diagnosisStep.run { return MoreScreenViewModel(
              MoreScreenInteractors(appComponent.auth(), CustomTabsLauncher(),
                appComponent.contextHolder.a,
                RemoteConfigHolder(appComponent.remoteConfig.get()
                )
              ), CoroutineDispatchers(), appComponent.navigationManager.get()
          ) as T
          }
        }

        32 -> {
          // Ids 32 and 39 hand bikeRepository.get() both to the view model and to its interactors.
          diagnosisStep.run { return MyBikesScreenViewModel(appComponent.navigationManager.get(),
              appComponent.bikeRepository.get(),
              MyBikesScreenInteractors(appComponent.bikeRepository.get(),
                appComponent.analyticsTrackerFactory(), ComparisonUtils(),
                appComponent.remoteConfig.get(), appComponent.bikeDataRepository.get(),
                CoroutineDispatchers()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        33 -> {
          diagnosisStep.run { return PostRideDataViewModel(appComponent.navigationManager.get(),
              PostRideDataInteractors(appComponent.auth(), poorRideDataController(),
                ridesRepository(), appComponent.analyticsTrackerFactory()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        34 -> {
          // Id 34 passes analyticsTrackerFactory() twice: once to the interactors and once to the
          // view model. Both calls go through appComponent, so they may not yield the same object.
          diagnosisStep.run { return RecordScreenViewModel(appComponent.navigationManager.get(),
              RecordScreenInteractors(appComponent.contextHolder.a,
                appComponent.auth(), appComponent.autoEndTimer.get(),
                appComponent.analyticsTrackerFactory(), appComponent.locationRepository(),
                appComponent.remoteConfig.get(), appComponent.rideManager.get(), ChartUtils(),
                appComponent.bikeRepository.get(), appComponent.userPreferencesRepository.get(),
                appComponent.deviceInfoRepository()
              ), CoroutineDispatchers(), appComponent.analyticsTrackerFactory()
          ) as T
          }
        }

        35 -> {
          diagnosisStep.run { return RecordingStatsScreenViewModel(
              RecordingStatsInteractor(appComponent.userPreferencesRepository.get()
              ), appComponent.navigationManager.get(), CoroutineDispatchers()
          ) as T
          }
        }

        36 -> {
          // Id 36 wraps remoteConfig in a RemoteConfigHolder and also passes the raw remoteConfig.
          // Both reach the interactors.
          diagnosisStep.run { return RideDetailsViewModel(appComponent.navigationManager.get(),
              RideDetailsInteractors(appComponent.auth(), appComponent.contextHolder.a,
                RemoteConfigHolder(appComponent.remoteConfig.get()
                ), appComponent.deviceInfoRepository(), appComponent.analyticsTrackerFactory(),
                poorRideDataController(), appComponent.userPreferencesRepository.get(),
                ridesRepository(), appComponent.remoteConfig.get(), ComparisonUtils()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        37 -> {
          diagnosisStep.run { return RideSettingsViewModel(
              RideSettingsInteractors(appComponent.rideManager.get(),
                appComponent.userPreferencesRepository.get()
              ), appComponent.navigationManager.get(), CoroutineDispatchers()
          ) as T
          }
        }

        38 -> {
          // Id 38 calls ridesRepository() twice. The view model and RidesScreenInteractors
          // therefore get two different RidesRepository objects.
          diagnosisStep.run { return RidesScreenViewModel(appComponent.navigationManager.get(),
              ridesRepository(), RidesScreenInteractors(appComponent.auth(),
                ridesRepository(), appComponent.userPreferencesRepository.get(),
                appComponent.deviceInfoRepository(), appComponent.analyticsTrackerFactory(),
                ChartUtils(), appComponent.contextHolder.a
              ), CoroutineDispatchers()
          ) as T
          }
        }

        39 -> {
          diagnosisStep.run { return ScanBikesViewModel(appComponent.navigationManager.get(),
              appComponent.bikeRepository.get(), ScanBikesInteractor(
              appComponent.bikeRepository.get(), appComponent.analyticsTrackerFactory()
              ), CoroutineDispatchers()
          ) as T
          }
        }

        40 -> {
          // For ids 40 to 42 the body is laid out across lines, but the behaviour matches the
          // other branches: a fresh view model is built and returned as T.
          diagnosisStep.run {
            return SmartControlViewModel(
                SmartControlInteractors(appComponent.bikeRepository.get(),
                  appComponent.auth()), CoroutineDispatchers(),
                appComponent.navigationManager.get()
            )
              as T
          }
        }

        41 -> {
          diagnosisStep.run {
            return StartupAssistModeViewModel(
                StartupAssistModeInteractors(
                  appComponent.bikeRepository.get()
                ), CoroutineDispatchers(), appComponent.navigationManager.get()
            )
              as T
          }
        }

        42 -> {
          diagnosisStep.run {
            return ThirdPartyConnectionViewModel(
                UserPreferencesActionProcessor(
                  appComponent.userPreferencesRepository.get(), appComponent.analyticsTrackerFactory()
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
