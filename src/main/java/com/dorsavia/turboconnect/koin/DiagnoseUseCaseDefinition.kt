/*
 * Koin factory that builds DiagnoseUseCase from thirteen collaborators resolved out of the current
 * scope. Each one is looked up by class with no qualifier, except the bike snapshot publisher,
 * which is looked up by name. All of them must already be registered before this definition runs,
 * or the lookup fails. The locals exist only to feed the constructor call at the end.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.BikeSnapshot

import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import com.dorsavia.turboconnect.pubsub.BikeConnectionPublisher
import com.dorsavia.turboconnect.pubsub.NotifyPublisher
import com.dorsavia.turboconnect.pubsub.ReadPublisher
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.pubsub.WritePublisher
import com.dorsavia.turboconnect.repository.BikeSettingsEventRepository
import com.dorsavia.turboconnect.repository.ErrorRulesRepository
import com.dorsavia.turboconnect.repository.HardwareCompatibilityRepository
import com.dorsavia.turboconnect.repository.RideRecordRepository
import com.dorsavia.turboconnect.usecase.BikeSettingsUseCase
import com.dorsavia.turboconnect.usecase.diagnose.DiagnoseUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object DiagnoseUseCaseDefinition: (Scope, ParametersHolder) -> DiagnoseUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DiagnoseUseCase {
        val dispatcherProvider: DispatcherProvider = scope.get(DispatcherProvider::class, null)
        val readPublisher: ReadPublisher = scope.get(ReadPublisher::class, null)
        val notifyPublisher: NotifyPublisher = scope.get(NotifyPublisher::class, null)
        val writePublisher: WritePublisher = scope.get(WritePublisher::class, null)
        val errorRulesRepository: ErrorRulesRepository = scope.get(ErrorRulesRepository::class, null)
        val bikeConnectionPublisher: BikeConnectionPublisher = scope.get(BikeConnectionPublisher::class, null)
        val bluetoothManager: BluetoothManager = scope.get(BluetoothManager::class, null)
        val deviceInfoProvider: DeviceInfoProvider = scope.get(DeviceInfoProvider::class, null)
        val rideRecordRepository: RideRecordRepository = scope.get(RideRecordRepository::class, null)
        // StatePublisher is generic, so its class alone cannot tell instances apart, and the
        // BikeSnapshotPublisher name picks the right one. Type arguments are erased at runtime, so
        // the Result<BikeSnapshot> element type is not checked here and only holds if that
        // registration really carries it.
        val snapshotPublisher: StatePublisher<Result<BikeSnapshot>> =
            scope.get(StatePublisher::class, org.koin.core.qualifier.named("BikeSnapshotPublisher"))
        val hardwareCompatibility: HardwareCompatibilityRepository =
            scope.get(HardwareCompatibilityRepository::class, null)
        val bikeSettingsUseCase: BikeSettingsUseCase = scope.get(BikeSettingsUseCase::class, null)
        val rideEventRepository: BikeSettingsEventRepository = scope.get(BikeSettingsEventRepository::class, null)

        // Arguments go in by position in the constructor's parameter order, not the lookup order
        // above. For example, bikeConnectionPublisher comes before writePublisher, so any
        // reordering must match the DiagnoseUseCase signature.
        return DiagnoseUseCase(
            dispatcherProvider,
            readPublisher,
            notifyPublisher,
            bikeConnectionPublisher,
            writePublisher,
            errorRulesRepository,
            bluetoothManager,
            deviceInfoProvider,
            rideRecordRepository,
            snapshotPublisher,
            hardwareCompatibility,
            bikeSettingsUseCase,
            rideEventRepository
        )
    }
}
