/*
 * Abstract base for a tunable parameter that exposes its value to callers as an Int tune value and
 * hands every read, subscribe and apply to a subclass-supplied observableStrategy. Its
 * dependencies are injected lazily through Koin, and the last known typed value is cached in
 * parameterValue. getTuneValue turns that cached value into an Int with getTuneValueFor.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.model.ReadWriteParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.tune.MetaControlType
import com.dorsavia.turboconnect.model.tune.MetaDataType
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta
import com.dorsavia.turboconnect.pubsub.NotifyPublisher
import com.dorsavia.turboconnect.pubsub.ReadPublisher
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.pubsub.WritePublisher
import kotlinx.serialization.json.Json
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier

abstract class GenericTunableParameterBase<K : ReadWriteParameter<T>, T> constructor(
    override val displayName: String,
    override val description: String
) :
    GenericTunableParameter<T>,
    TunableParameter,
    KoinComponent {

    /**
     * getKoin returns this component's container, so every inject() below resolves from it rather
     * than from the global Koin context.
     */
    private val koinComponent: TurboSDKKoinComponent = TurboSDKKoinComponent()

    override fun getKoin(): Koin = koinComponent.getKoin()

    internal val bluetoothManager: BluetoothManager by inject()

    internal val jsonSerializer: Json by inject()

    internal val notifyPublisher: NotifyPublisher by inject()

    internal val writePublisher: WritePublisher by inject()

    internal val readPublisher: ReadPublisher by inject()

    /**
     * The string qualifier picks the StatePublisher registered under "SmartModePublisher"; its
     * value type allows null as well as true or false.
     */
    internal val smartModeActiveState: StatePublisher<Boolean?> by inject(StringQualifier("SmartModePublisher"))

    /**
     * Stays null until something assigns it, and getTuneValue gives null until then.
     */
    internal var parameterValue: T? = null
    /**
     * getTuneValue reads this property, not parameterValue, so a subclass that overrides it
     * changes what read callbacks receive.
     */
    open val value: T? get() = parameterValue

    /**
     * Default metadata (OTHER type, INT data, SLIDER control); subclasses build on it with copy.
     */
    override val meta: ParameterMeta = ParameterMeta(
        MetaParameterType.OTHER,
        MetaDataType.INT, MetaControlType.SLIDER
    )


    abstract override val observableStrategy: ObservableStrategy<out K, T>


    internal fun getTuneValue(): Int? {
        // A null value gives null without calling getTuneValueFor.
        return value?.let { getTuneValueFor(it) }
    }

    open fun isValidValue(value: Int): Boolean {
        // Both checks must pass: with range 0..10 and step 2, 4 is valid, 5 fails the step check
        // and 12 fails the range check; a step of 0 makes the Int remainder throw
        // ArithmeticException.
        return value in range && value % step == 0
    }

    // Once the strategy has read, the callback receives the converted tune value.
    internal fun read(callback: (Int?) -> Unit): Result<Disposable> {
        // The strategy's own result is dropped; the callback always gets the converted value of
        // value instead.
        return observableStrategy.read { callback(getTuneValue()) }
    }

    internal suspend fun read(): Result<Int> {
        // Unlike the callback form, this returns the strategy's own result unchanged.
        return observableStrategy.read()
    }

    override fun subscribe(callback: (Int) -> Unit): Result<Disposable> {
        // Null values from the strategy are dropped, so the callback only ever sees non-null Ints.
        return observableStrategy.subscribe { it?.let(callback) }
    }

    override fun apply(
        value: Int,
        callback: (Result<Unit>) -> Unit
    ): Result<Disposable> {
        // The value and callback go to the strategy as they are, and its Result is returned
        // directly.
        return observableStrategy.apply(value, callback)
    }

    internal suspend fun apply(value: Int): Result<Unit> {
        return observableStrategy.apply(value)
    }


}
