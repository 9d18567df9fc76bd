/*
 * Registers the app's publishers, readers and writers in one Koin module. Every entry but
 * ControllerNotifyPublisher is a single, so all components that ask for the same type and
 * qualifier share one instance. named(...) qualifiers keep several definitions of one type apart,
 * and binds lets one instance answer lookups for extra interfaces too.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.BufferedPublisher
import com.dorsavia.turboconnect.pubsub.IReadParameterPublisher
import com.dorsavia.turboconnect.pubsub.NotifyParameterPublisher
import com.dorsavia.turboconnect.pubsub.ParameterReader
import com.dorsavia.turboconnect.pubsub.ParameterWriter
import com.dorsavia.turboconnect.pubsub.Publisher
import com.dorsavia.turboconnect.pubsub.ReadPublisher
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module

internal val publishers = module {

    // The single ReadPublisher instance also answers IReadParameterPublisher lookups, so code
    // holding either type sees the same object and state.
    single(definition = ReadPublisherDefinition) binds arrayOf(ReadPublisher::class, IReadParameterPublisher::class)

    // Being qualified, this instance is returned only to lookups that pass
    // named("OfflineParameterReader"), never to a plain lookup of its type.
    single(named("OfflineParameterReader"), definition = OfflineParameterReaderDefinition)

    // Lookups for ParameterReader resolve to this instance.
    single(definition = DefaultParameterReaderDefinition) binds arrayOf(ParameterReader::class)

    single(definition = DefaultParameterWriterDefinition) binds arrayOf(ParameterWriter::class)

    single(definition = WritePublisherDefinition)

    single(definition = NotifyPublisherProvider)

    single(definition = BikeConnectionPublisherProvider)

    single(definition = BikeScannerPublisherDefinition)

    single(definition = KnownBikesPublisherDefinition)

    single(definition = ErrorEventPublisherDefinition)

    single(definition = BluetoothPublisherDefinition)

    single(definition = PeripheralStateUpdatePublisherDefinition)

    single(definition = AssistanceLevelPublisherDefinition)

    // Unqualified and bound to NotifyParameterPublisher, so injecting that interface without a
    // name yields this shared instance.
    single(definition = NotifyParameterPublisherFactory) binds arrayOf(Publisher::class, NotifyParameterPublisher::class)

    single(named("ScanEventPublisher"), definition = PublisherFactory) binds arrayOf(Publisher::class)

    single(named("KnownBikesPublisher"), definition = BufferedPublisherFactory) binds arrayOf(Publisher::class, BufferedPublisher::class)

    // StatePublisherDefinition is reused here, for BikeSnapshotPublisher and for
    // SmartModePublisher; each qualifier is its own single, so Koin builds and caches a separate
    // instance per name.
    single(named("BluetoothStatePublisher"), definition = StatePublisherDefinition)

    single(named("ConnectPublisher"), definition = StatePublisherDefinition2)

    single(named("PeripheralStateUpdatePublisher"), definition = StatePublisherDefinition3)

    single(named("SingleValuePublisher"), definition = SecondStatePublisherDefinition)

    // Holds a function, not a publisher: each call gives the BluetoothManager's current notify
    // publisher, while the provider itself is shared.
    single(named("NotifyPublisherProvider")) { NotifyPublisherProvider2(this) } binds arrayOf(Function0::class)

    single(named("NetworkEventPublisher"), definition = StatePublisherFactory2)

    single(named("BikeSnapshotPublisher"), definition = StatePublisherDefinition)

    single(named("ErrorPublisher"), definition = RendezvousPublisherDefinition) binds arrayOf(Publisher::class)

    single(named("SmartModePublisher"), definition = StatePublisherDefinition)

    // A new instance on each lookup
    factory(named("ControllerNotifyPublisher"), definition = BufferedPublisherProvider) binds arrayOf(Publisher::class)
}
