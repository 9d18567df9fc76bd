package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.api.smartmode.AssistanceLevelPublisher
import com.dorsavia.turboconnect.pubsub.BikeConnectionPublisher
import com.dorsavia.turboconnect.pubsub.BikeScannerPublisher
import com.dorsavia.turboconnect.pubsub.BluetoothPublisher
import com.dorsavia.turboconnect.pubsub.BufferedPublisher
import com.dorsavia.turboconnect.pubsub.DefaultParameterReader
import com.dorsavia.turboconnect.pubsub.DefaultParameterWriter
import com.dorsavia.turboconnect.pubsub.ErrorEventPublisher
import com.dorsavia.turboconnect.pubsub.IReadParameterPublisher
import com.dorsavia.turboconnect.pubsub.KnownBikesPublisher
import com.dorsavia.turboconnect.pubsub.NotifyParameterPublisher
import com.dorsavia.turboconnect.pubsub.NotifyPublisher
import com.dorsavia.turboconnect.pubsub.OfflineParameterReader
import com.dorsavia.turboconnect.pubsub.ParameterReader
import com.dorsavia.turboconnect.pubsub.ParameterWriter
import com.dorsavia.turboconnect.pubsub.PeripheralStateUpdatePublisher
import com.dorsavia.turboconnect.pubsub.Publisher
import com.dorsavia.turboconnect.pubsub.ReadPublisher
import com.dorsavia.turboconnect.pubsub.RendezvousPublisher
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.pubsub.WritePublisher
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module

val publishers = module {

    // One ReadPublisher instance serves both ReadPublisher and IReadParameterPublisher lookups, so
    // readers and publishers share the same stream.
    single { ReadPublisher() } binds arrayOf(ReadPublisher::class, IReadParameterPublisher::class)

    // Named so DefaultParameterReader can ask for this reader explicitly instead of by type.
    single(named("OfflineParameterReader")) { OfflineParameterReader(get(), get(), get()) }

    // Receives the named OfflineParameterReader as its second argument; lookups for
    // ParameterReader resolve to this instance.
    single {
        DefaultParameterReader(
            get(),
            get(named("OfflineParameterReader")),
            get()
        )
    } binds arrayOf(ParameterReader::class)

    single { DefaultParameterWriter(get(), get(), get()) } binds arrayOf(ParameterWriter::class)

    single { WritePublisher() }

    single { NotifyPublisher() }

    single { BikeConnectionPublisher() }

    single { BikeScannerPublisher() }

    single { KnownBikesPublisher() }

    single { ErrorEventPublisher() }

    single { BluetoothPublisher() }

    single { PeripheralStateUpdatePublisher() }

    single { AssistanceLevelPublisher() }

    // Also bound to Publisher, like the KnownBikesPublisher and ErrorPublisher entries, so an
    // unqualified request for Publisher is ambiguous.
    single { NotifyParameterPublisher() } binds arrayOf(Publisher::class, NotifyParameterPublisher::class)

    single(named("ScanEventPublisher")) { Publisher() }

    single(named("KnownBikesPublisher")) {
        BufferedPublisher()
    } binds arrayOf(Publisher::class, BufferedPublisher::class)

    // Each named StatePublisher below is a separate singleton, so subscribers must use the same
    // qualifier as the producer to see its values.
    single(named("BluetoothStatePublisher")) { StatePublisher() }

    single(named("ConnectPublisher")) { StatePublisher() }

    single(named("PeripheralStateUpdatePublisher")) { StatePublisher() }

    single(named("SingleValuePublisher")) { StatePublisher() }

    // Holds a function, not a publisher: each call of the provider creates a new NotifyPublisher,
    // while the provider itself is shared.
    single(named("NotifyPublisherProvider")) { { NotifyPublisher() } }

    single(named("NetworkEventPublisher")) { StatePublisher() }

    single(named("BikeSnapshotPublisher")) { StatePublisher() }

    // A RendezvousPublisher, unlike the StatePublisher entries, is used for errors.
    single(named("ErrorPublisher")) {
        RendezvousPublisher()
    } binds arrayOf(Publisher::class)

    single(named("SmartModePublisher")) { StatePublisher() }

    // 取得のたびに新しいインスタンスを生成する
    factory(named("ControllerNotifyPublisher")) {
        BufferedPublisher()
    } binds arrayOf(Publisher::class)
}
