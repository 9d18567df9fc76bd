/*
 * Builds the Koin wiring for the app's data layer by binding every repository, local and remote
 * data source, plus the `DeviceInfoProvider` and `TokenLocalDataSource`, as a singleton in a
 * `Module`. Each binding pairs an interface type from the imports with a named definition value
 * declared elsewhere in this package. The type argument, not the instance's concrete class, is the
 * key that consumers must request. The `dataSourceModule` value passes this lambda to `module()`,
 * so the bindings exist once that module is loaded into a Koin application. Koin resolves a
 * `single` lazily, on its first request, so a repository's definition can fetch its data sources
 * with `get()` even when they are registered further down the list.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import com.dorsavia.turboconnect.repository.AccessPolicyRepository
import com.dorsavia.turboconnect.repository.ApplicationIdRepository
import com.dorsavia.turboconnect.repository.AssistModesRepository
import com.dorsavia.turboconnect.repository.BikeErrorsRepository
import com.dorsavia.turboconnect.repository.BikeLockRepository
import com.dorsavia.turboconnect.repository.BikeMetricsTranslationRepository
import com.dorsavia.turboconnect.repository.BikeSettingsEventRepository
import com.dorsavia.turboconnect.repository.ErrorRulesRepository
import com.dorsavia.turboconnect.repository.ErrorTranslationRepository
import com.dorsavia.turboconnect.repository.FactoryPresetsRepository
import com.dorsavia.turboconnect.repository.HardwareCompatibilityRepository
import com.dorsavia.turboconnect.repository.KeystoreRepository
import com.dorsavia.turboconnect.repository.KnownBikesRepository
import com.dorsavia.turboconnect.repository.McUrlsRepository
import com.dorsavia.turboconnect.repository.MotorConfigurationRepository
import com.dorsavia.turboconnect.repository.OtaRepository
import com.dorsavia.turboconnect.repository.PresetsRepository
import com.dorsavia.turboconnect.repository.RecallIntervalRepository
import com.dorsavia.turboconnect.repository.RideRecordRepository
import com.dorsavia.turboconnect.repository.ScreenSettingsRepository
import com.dorsavia.turboconnect.repository.ServiceActivitiesRepository
import com.dorsavia.turboconnect.repository.ServiceInstructionTranslationRepository
import com.dorsavia.turboconnect.repository.SmartControlRecordRepository
import com.dorsavia.turboconnect.repository.SmartControlRepository
import com.dorsavia.turboconnect.repository.UserRepository
import com.dorsavia.turboconnect.repository.datasource.local.AccessPolicyLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.ApplicationIdLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.AssistModesLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.BikeErrorsLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.BikeLockLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.BikeMetricsTranslationLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.BikeSettingsEventLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.ErrorRulesLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.ErrorTranslationLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.FactoryPresetsLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.HardwareCompatibilityLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.KeystoreLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.KnownBikesLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.McUrlsLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.MotorConfigurationLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.OtaLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.PresetsLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.RecallIntervalLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.RideRecordLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.ScreenSettingsLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.ServiceInstructionTranslationLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.SmartControlLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.SmartControlRecordLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.TokenLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.UserLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ApplicationIdRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.AssistModesRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.BikeErrorsRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.BikeLockRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.BikeMetricsTranslationRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.BikeSettingsEventRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ErrorRulesRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ErrorTranslationRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.FactoryPresetsRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.HardwareCompatibilityRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.KeystoreRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.McUrlsRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.MotorConfigurationRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.OtaRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.PresetsRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.RecallIntervalRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.RideRecordRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ScreenSettingsRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ServiceActivityRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ServiceInstructionTranslationRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.SmartControlRecordRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.SmartControlRemoteDataSource
import org.koin.core.module.Module

/**
 * Typed as a plain `(Module) -> Unit` rather than written inside a `module { }` block, so it can
 * be handed to `module(moduleDeclaration = ...)` as a value. Every line calls `single`, so whether
 * a definition is named `...Definition`, `...Factory` or `...Provider`, Koin builds it at most
 * once per Koin container and returns that same instance to every caller. For example,
 * `FactoryPresetsRepositoryFactory` gives one shared repository, not a new one for each request.
 * Registration order carries no meaning. To add a binding, import the interface and add one
 * `single<Interface>(definition = ...)` line anywhere in the block.
 */
internal val DataSourceModuleDefinition: (Module) -> Unit = { module: Module ->
    module.single<TokenLocalDataSource>(definition = TokenLocalDataSourceDefinition)
    module.single<PresetsRemoteDataSource>(definition = PresetsRemoteDataSourceFactory)
    module.single<PresetsLocalDataSource>(definition = PresetsLocalDataSourceDefinition)
    module.single<BikeSettingsEventLocalDataSource>(definition = BikeSettingsEventLocalDataSourceDefinition)
    module.single<OtaLocalDataSource>(definition = OtaLocalDataSourceDefinition)
    module.single<PresetsRepository>(definition = PresetsRepositoryDefinition)
    module.single<FactoryPresetsLocalDataSource>(definition = FactoryPresetsLocalDataSourceDefinition)
    module.single<FactoryPresetsRemoteDataSource>(definition = FactoryPresetsRemoteDataSourceDefinition)
    module.single<FactoryPresetsRepository>(definition = FactoryPresetsRepositoryFactory)
    module.single<ErrorRulesRemoteDataSource>(definition = ErrorRulesRemoteDataSourceDefinition)
    module.single<ErrorRulesRepository>(definition = ErrorRulesRepositoryDefinition)
    module.single<BikeErrorsRepository>(definition = BikeErrorsRepositoryDefinition)
    module.single<BikeErrorsRemoteDataSource>(definition = BikeErrorsRemoteDataSourceDefinition)
    module.single<ErrorRulesLocalDataSource>(definition = ErrorRulesLocalDataSourceFactory)
    module.single<BikeErrorsLocalDataSource>(definition = BikeErrorsLocalDataSourceFactory)
    module.single<KnownBikesRepository>(definition = KnownBikesRepositoryDefinition)
    module.single<UserRepository>(definition = UserRepositoryDefinition)
    module.single<KnownBikesLocalDataSource>(definition = KnownBikesLocalDataSourceDefinition)
    module.single<UserLocalDataSource>(definition = UserLocalDataSourceFactory)
    module.single<BikeSettingsEventRepository>(definition = BikeSettingsEventRepositoryDefinition)
    module.single<BikeSettingsEventRemoteDataSource>(definition = BikeSettingsEventRemoteDataSourceDefinition)
    module.single<ErrorTranslationRepository>(definition = ErrorTranslationRepositoryDefinition)
    module.single<ErrorTranslationRemoteDataSource>(definition = ErrorTranslationRemoteDataSourceProvider)
    module.single<ErrorTranslationLocalDataSource>(definition = ErrorTranslationLocalDataSourceProvider)
    module.single<BikeMetricsTranslationRepository>(definition = BikeMetricsTranslationRepositoryDefinition)
    module.single<BikeMetricsTranslationRemoteDataSource>(definition = BikeMetricsTranslationRemoteDataSourceDefinition)
    module.single<BikeMetricsTranslationLocalDataSource>(definition = BikeMetricsTranslationDataSourceDefinition)
    module.single<AssistModesRepository>(definition = AssistModesRepositoryDefinition)
    module.single<AssistModesLocalDataSource>(definition = AssistModesLocalDataSourceDefinition)
    module.single<AssistModesRemoteDataSource>(definition = AssistModesRemoteDataSourceFactory)
    module.single<OtaRepository>(definition = OtaRepositoryFactory)
    module.single<OtaRemoteDataSource>(definition = OtaRemoteDataSourceFactory)
    module.single<DeviceInfoProvider>(definition = DeviceInfoProviderDefinition)
    module.single<RecallIntervalRepository>(definition = RecallIntervalRepositoryDefinition)
    module.single<RecallIntervalLocalDataSource>(definition = RecallIntervalLocalDataSourceDefinition)
    module.single<RecallIntervalRemoteDataSource>(definition = RecallIntervalRemoteDataSourceDefinition)
    module.single<ServiceInstructionTranslationRepository>(definition = ServiceInstructionTranslationRepositoryFactory)
    module.single<ServiceInstructionTranslationLocalDataSource>(definition = ServiceInstructionTranslationLocalDataSourceFactory)
    module.single<ServiceInstructionTranslationRemoteDataSource>(definition = ServiceInstructionTranslationRemoteDataSourceFactory)
    module.single<McUrlsRepository>(definition = McUrlsRepositoryDefinition)
    module.single<McUrlsLocalDataSource>(definition = McUrlsLocalDataSourceProvider)
    module.single<McUrlsRemoteDataSource>(definition = McUrlsRemoteDataSourceFactory)
    module.single<ServiceActivitiesRepository>(definition = ServiceActivitiesRepositoryDefinition)
    module.single<ServiceActivityRemoteDataSource>(definition = ServiceActivityRemoteDataSourceDefinition)
    module.single<AccessPolicyLocalDataSource>(definition = AccessPolicyLocalDataSourceDefinition)
    module.single<AccessPolicyRepository>(definition = AccessPolicyRepositoryDefinition)
    module.single<SmartControlLocalDataSource>(definition = SmartControlLocalDataSourceProvider)
    module.single<SmartControlRemoteDataSource>(definition = SmartControlRemoteDataSourceProvider)
    module.single<SmartControlRepository>(definition = SmartControlRepositoryDefinition)
    module.single<KeystoreRemoteDataSource>(definition = KeystoreRemoteDataSourceDefinition)
    module.single<KeystoreLocalDataSource>(definition = KeystoreLocalDataSourceDefinition)
    module.single<KeystoreRepository>(definition = KeystoreRepositoryFactory)
    module.single<SmartControlRecordRepository>(definition = SmartControlRecordRepositoryFactory)
    module.single<SmartControlRecordRemoteDataSource>(definition = SmartControlRecordRemoteDataSourceFactory)
    module.single<SmartControlRecordLocalDataSource>(definition = SmartControlRecordLocalDataSourceFactory)
    module.single<RideRecordRepository>(definition = RideRecordRepositoryFactory)
    module.single<RideRecordRemoteDataSource>(definition = RideRecordRemoteDataSourceDefinition)
    module.single<RideRecordLocalDataSource>(definition = RideRecordLocalDataSourceDefinition)
    module.single<BikeLockRemoteDataSource>(definition = BikeLockRemoteDataSourceDefinition)
    module.single<BikeLockLocalDataSource>(definition = BikeLockLocalDataSourceFactory)
    module.single<BikeLockRepository>(definition = BikeLockRepositoryFactory)
    module.single<HardwareCompatibilityRemoteDataSource>(definition = HardwareCompatibilityRemoteDataSourceFactory)
    module.single<HardwareCompatibilityLocalDataSource>(definition = HardwareCompatibilityLocalDataSourceDefinition)
    module.single<HardwareCompatibilityRepository>(definition = HardwareCompatibilityRepositoryDefinition)
    module.single<MotorConfigurationRemoteDataSource>(definition = MotorConfigurationRemoteDataSourceProvider)
    module.single<MotorConfigurationLocalDataSource>(definition = MotorConfigurationLocalDataSourceFactory)
    module.single<MotorConfigurationRepository>(definition = MotorConfigurationRepositoryDefinition)
    module.single<ScreenSettingsRepository>(definition = ScreenSettingsRepositoryDefinition)
    module.single<ScreenSettingsRemoteDataSource>(definition = ScreenSettingsRemoteDataSourceDefinition)
    module.single<ScreenSettingsLocalDataSource>(definition = ScreenSettingsLocalDataSourceProvider)
    module.single<ApplicationIdRemoteDataSource>(definition = ApplicationIdRemoteDataSourceProvider)
    module.single<ApplicationIdLocalDataSource>(definition = ApplicationIdLocalDataSourceDefinition)
    module.single<ApplicationIdRepository>(definition = ApplicationIdRepositoryDefinition)
}
