package com.dorsavia.turboconnect.koin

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
import pf.a_2

/**
 * Wires DiagnoseUseCase from thirteen dependencies.
 */
internal object DiagnoseUseCaseDefinition: (Scope, a_2) -> DiagnoseUseCase {
    override fun invoke(scope: Scope, parameters: a_2): DiagnoseUseCase {
        val dispatcherProvider: DispatcherProvider = scope.a(null, DispatcherProvider::class, null)
        val readPublisher: ReadPublisher = scope.a(null, ReadPublisher::class, null)
        val notifyPublisher: NotifyPublisher = scope.a(null, NotifyPublisher::class, null)
        val writePublisher: WritePublisher = scope.a(null, WritePublisher::class, null)
        val errorRulesRepository: ErrorRulesRepository = scope.a(null, ErrorRulesRepository::class, null)
        val bikeConnectionPublisher: BikeConnectionPublisher = scope.a(null, BikeConnectionPublisher::class, null)
        val bluetoothManager: BluetoothManager = scope.a(null, BluetoothManager::class, null)
        val deviceInfoProvider: DeviceInfoProvider = scope.a(null, DeviceInfoProvider::class, null)
        val rideRecordRepository: RideRecordRepository = scope.a(null, RideRecordRepository::class, null)
        // The snapshot publisher is looked up by the same string as in the tune use case
        // definition.
        val snapshotPublisher: StatePublisher<BikeSnapshot> =
            scope.a(null, StatePublisher::class, i6.a_2.N("BikeSnapshotPublisher"))
        val hardwareCompatibility: HardwareCompatibilityRepository =
            scope.a(null, HardwareCompatibilityRepository::class, null)
        val bikeSettingsUseCase: BikeSettingsUseCase = scope.a(null, BikeSettingsUseCase::class, null)
        val rideEventRepository: BikeSettingsEventRepository = scope.a(null, BikeSettingsEventRepository::class, null)

        // The constructor order differs from the lookup order: the connection publisher comes
        // before the write publisher. Several arguments share publisher-like types, so a reorder
        // may still compile.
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
