/*
 * Declares the core Koin dependency graph, mapping each requested type, sometimes with a
 * qualifier, to a definition object that builds it. Single entries are built once per Koin
 * container on first resolution and then reused; factory entries call their definition again on
 * every resolution. Definitions run only when something is resolved, so the order of the
 * registrations below implies no build order.
 */
package com.dorsavia.turboconnect.koin

import android.content.SharedPreferences
import android.os.Handler

import com.dorsavia.turboconnect.ITurboConnect
import com.dorsavia.turboconnect.TurboConnect
import com.dorsavia.turboconnect.api.smartmode.distance.SmartModeConfigurationByDistance
import com.dorsavia.turboconnect.api.smartmode.duration.SmartModeConfigurationByDuration
import com.dorsavia.turboconnect.api.smartmode.heartrate.SmartModeConfigurationByHeartRate
import com.dorsavia.turboconnect.api.tune.Como2TuneConfig
import com.dorsavia.turboconnect.api.tune.Levo1TuneConfig
import com.dorsavia.turboconnect.api.tune.Levo2TuneConfig
import com.dorsavia.turboconnect.api.tune.PLW2TuneConfig
import com.dorsavia.turboconnect.api.tune.PLWTuneConfig
import com.dorsavia.turboconnect.api.tune.TurboTuneConfig
import com.dorsavia.turboconnect.api.tune.VadoTuneConfig
import com.dorsavia.turboconnect.bluetooth.BluetoothChannel
import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.bluetooth.central.BluetoothCentral
import com.dorsavia.turboconnect.bluetooth.peripheral.ControllerFactory
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.jni.IIdentificationSequence
import com.dorsavia.turboconnect.jni.ITurboCore
import com.dorsavia.turboconnect.log.ConsoleLogger
import com.dorsavia.turboconnect.ota.OtaManager
import com.dorsavia.turboconnect.providers.TuneConfigurationRepository
import com.dorsavia.turboconnect.util.FileFactory
import com.dorsavia.turboconnect.util.FileHelper
import com.dorsavia.turboconnect.util.LocalizationHelper
import com.dorsavia.turboconnect.util.SqlCipherPasswordHelper

import java.io.InputStream

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.binds

/**
 * Being a (Module) -> Unit, the object can be passed wherever Koin expects a module declaration
 * lambda, as coreModule does.
 */
internal object CoreModuleDefinition : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        // apply runs the registrations with the given module as receiver, so each single and
        // factory call below adds its definition to that module.
        module.apply {
            single<DispatcherProvider>(definition = DispatcherProviderDefinition)
            // binds adds TurboConnect as a secondary type, so resolving either ITurboConnect or
            // TurboConnect returns the same single instance.
            single<ITurboConnect>(definition = TurboConnectDefinition) binds arrayOf(TurboConnect::class)
            single<ConsoleLogger>(definition = ConsoleLoggerDefinition)
            // A bare String is too generic to key on alone; the environment qualifier keeps this
            // value apart from any other String definition.
            single<String>(named("environment"), definition = EnvironmentDefinition)
            single<ITurboCore>(definition = TurboCoreFactory)
            single<Handler>(definition = CallbackHandlerFactory)
            single<BluetoothCentral>(definition = BluetoothCentralFactory)
            single<BluetoothManager>(definition = BluetoothManagerFactory)
            single<OtaManager>(definition = OtaManagerDefinition)
            // As a factory, IdentificationSequenceDefinition runs again on every resolution, so
            // each consumer gets the instance from its own call.
            factory<IIdentificationSequence>(definition = IdentificationSequenceDefinition)
            factory<BluetoothChannel>(named("BluetoothChannel"), definition = BluetoothChannelDefinition)
            // Both Mutex entries share one type, so the DefaultQueue and RideQueue qualifiers are
            // what tell them apart; being factories, their definitions run on every injection.
            factory<kotlinx.coroutines.sync.Mutex>(named("DefaultQueue"), definition = ServiceDefinition)
            factory<kotlinx.coroutines.sync.Mutex>(named("RideQueue"), definition = ScopeFactoryDefinition)
            single<ControllerFactory>(named("controllerFactory"), definition = ControllerFactoryDefinition)
            single<FileHelper>(definition = FileHelperFactory)
            single<FileFactory>(definition = StandardFileFactoryFactory)
            // Function types are keyed by their erased class, so the assetsInputStreamFactory
            // qualifier keeps this (String) -> InputStream apart from other one-argument function
            // definitions.
            single<(String) -> InputStream>(named("assetsInputStreamFactory"), definition = ScopedObjectDefinition)
            factory<InputStream>(definition = AssetStreamDefinition)
            single<LocalizationHelper>(definition = LocalizationHelperDefinition)
            single<kotlinx.serialization.json.Json>(definition = SharedDefinitionFactory)
            single<SqlCipherPasswordHelper>(definition = SqlCipherPasswordHelperFactory)
            single<androidx.work.WorkManager>(definition = WorkManagerDefinition)
            // Unqualified SharedPreferences requests resolve here; only requests naming
            // SafeSharedPrefs reach the definition below.
            factory<SharedPreferences>(definition = PreferencesDefinition)
            // The named definition is also bound to androidx.security.crypto.EncryptedSharedPreferences, so that type resolves to this
            // qualified factory.
            factory<SharedPreferences>(
                named("SafeSharedPrefs"),
                definition = SecurePreferencesDefinition
            ) binds arrayOf(androidx.security.crypto.EncryptedSharedPreferences::class)
            // Each tune configuration class below has its own single, so each is built once per
            // container and shared by all injectors.
            single<TurboTuneConfig>(definition = TurboTuneConfigDefinition)
            single<Levo1TuneConfig>(definition = Levo1TuneConfigProvider)
            single<VadoTuneConfig>(definition = VadoTuneConfigFactory)
            single<PLWTuneConfig>(definition = PLWTuneConfigDefinition)
            single<Levo2TuneConfig>(definition = Levo2TuneConfigDefinition)
            single<Como2TuneConfig>(definition = Como2TuneConfigDefinition)
            single<PLW2TuneConfig>(definition = PLW2TuneConfigProvider)
            single<SmartModeConfigurationByDistance>(definition = SmartModeConfigurationByDistanceProvider)
            single<SmartModeConfigurationByDuration>(definition = SmartModeConfigurationByDurationDefinition)
            single<SmartModeConfigurationByHeartRate>(definition = SmartModeConfigurationByHeartRateDefinition)
            // If the repository injects the configurations above, it receives those same single
            // instances.
            single<TuneConfigurationRepository>(definition = TuneConfigRepositoryDefinition)
        }
    }
}
