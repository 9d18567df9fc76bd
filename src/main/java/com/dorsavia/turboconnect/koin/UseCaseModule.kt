/*
 * Declares the Koin module of use cases and configs, each bound to a definition held in its own
 * top-level value. Every entry except the battery level is a single, created once per
 * KoinApplication on first request. The battery level is a factory, so each lookup runs its
 * definition again.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockConfig
import com.dorsavia.turboconnect.api.tune.other.screen.ScreenConfigImpl
import com.dorsavia.turboconnect.usecase.BikeSettingsUseCase
import com.dorsavia.turboconnect.usecase.OfflineBikeSettingsUseCase
import com.dorsavia.turboconnect.usecase.altimetercalibration.AltimeterCalibrationUseCase
import com.dorsavia.turboconnect.usecase.auth.AuthenticationUseCase
import com.dorsavia.turboconnect.usecase.diagnose.DiagnoseUseCase
import com.dorsavia.turboconnect.usecase.diagnose.ErrorReportingUseCase
import com.dorsavia.turboconnect.usecase.diagnose.ServiceRecallUseCase
import com.dorsavia.turboconnect.usecase.offline.OfflineSupportUseCase
import com.dorsavia.turboconnect.usecase.ota.OtaUseCase
import com.dorsavia.turboconnect.usecase.tune.AppConnectionUseCase
import com.dorsavia.turboconnect.usecase.tune.BikeLockUseCase
import com.dorsavia.turboconnect.usecase.tune.BikeSnapshotUseCase
import com.dorsavia.turboconnect.usecase.tune.PresetsUseCase
import com.dorsavia.turboconnect.usecase.tune.ScreenSettingsUseCase
import com.dorsavia.turboconnect.usecase.tune.TuneUseCase
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module

internal val useCaseModule = module {
    // Giving the interface type explicitly means callers must request TuneUseCase, not the
    // definition's concrete class.
    single<TuneUseCase>(definition = TuneUseCaseDefinition)
    single<DiagnoseUseCase>(definition = DiagnoseUseCaseDefinition)
    single<AuthenticationUseCase>(definition = AuthenticationUseCaseProvider)
    single<BikeSnapshotUseCase>(definition = BikeSnapshotUseCaseDefinition)
    single<BikeSettingsUseCase>(definition = BikeSettingsUseCaseDefinition)
    single<OfflineBikeSettingsUseCase>(definition = OfflineBikeSettingsUseCaseDefinition)
    single<ErrorReportingUseCase>(definition = ErrorReportingUseCaseDefinition)
    single<OfflineSupportUseCase>(definition = OfflineSupportUseCaseProvider)
    single<PresetsUseCase>(definition = PresetsUseCaseProvider)
    single<OtaUseCase>(definition = OtaUseCaseFactory)
    single<ServiceRecallUseCase>(definition = ServiceRecallUseCaseFactory)
    single<AppConnectionUseCase>(definition = AppConnectionUseCaseFactory)
    single<BikeLockUseCase>(definition = BikeLockUseCaseFactory)
    single<ScreenSettingsUseCase>(definition = ScreenSettingsUseCaseDefinition)
    single<BikeLockConfig>(definition = BikeLockConfigDefinition)
    single<ScreenConfigImpl>(definition = ScreenConfigDefinition)
    single<AltimeterCalibrationUseCase>(definition = AltimeterCalibrationUseCaseDefinition)
    // With no type argument, the registered type is inferred from the return type of
    // JsonConverterFactoryDefinition.
    single(definition = JsonConverterFactoryDefinition)

    // Used below as the qualifier of the battery-level factory, so lookups must pass this same
    // name.
    val phoneBatterySocName = "PhoneBatterySOC"
    // The supplier is a single under its own qualifier. The binds call also registers it as a
    // Function0, so it can be resolved through that secondary type.
    single(named("PhoneBatterySOCFactory"), definition = PhoneBatterySocSupplierFactory) binds arrayOf(Function0::class)
    // A factory, so each get<Float>(named("PhoneBatterySOC")) runs the definition again instead of
    // returning a cached Float.
    factory<Float>(named(phoneBatterySocName), definition = BatteryLevelDefinition)
}
