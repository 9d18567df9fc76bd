/*
 * Describes the system setting that chooses which ANT+ channel carries the battery SOC. Tune Ints
 * map to FakeChannel values and back through the channel id. Reads and writes go to the notifying
 * base class under separate read and write access policies. An unknown id becomes null rather than
 * an exception, and meta offers four fixed options.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.FakeChannel
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.tune.MetaControlType
import com.dorsavia.turboconnect.model.tune.MetaParameterOption
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta
import com.dorsavia.turboconnect.security.AccessPolicy

/**
 * Fake channel parameter represents ANT+ fake channel to be used to transfer battery SOC (%) over ANT+.
 */
class FakeChannelSetting :
    TunableParameterWithNotifyBase<FakeChannel>(
        displayName = "Fake channel",
        description = "Set ANT+ fake channel to be used to transfer battery SOC (%)",
        parameter = Parameters.System.FakeChannel
    ) {

    /**
     * Overridden only to attach the read policy; the subscribing itself is done by the base class.
     */
    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_FAKE_CHANNEL_READ)
    override fun subscribe(callback: (Int) -> Unit): Result<Disposable> {
        return super.subscribe(callback)
    }

    /**
     * Overridden only to attach the write policy; the value is handed to the base class unchanged.
     */
    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_FAKE_CHANNEL_WRITE)
    override fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> {
        return super.apply(value, callback)
    }

    override fun getParameterValue(input: Int): FakeChannel? {
        // A failed lookup in FakeChannel.from shows up as IllegalArgumentException. Catching it
        // turns an unknown id into null for the caller instead of letting it propagate.
        return try {
            FakeChannel.from(id = input)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Reverse of getParameterValue: the tune value returned is the channel's id.
     */
    override fun getTuneValueFor(parameterValue: FakeChannel): Int? {
        return if (parameterValue == null)
            null
        else
            parameterValue.id
    }

    /**
     * Range of possible values
     */
    override val range: IntRange
        get() = (0..3)

    /**
     * Step 1 within 0 to 3 gives four selectable values, the same count as the options in meta.
     */
    override val step: Int
        get() = 1

    override val meta: ParameterMeta
        get() {
        // Unlike DefaultTravelMode, this option list does not depend on hardware. Each option's
        // value is a channel id, in the same units that getTuneValueFor returns.
        return super.meta.copy(
            parameterType = MetaParameterType.FAKE_CHANNEL,
            controlType = MetaControlType.OPTION(
                listOf(
                    MetaParameterOption(displayName = "OFF", value = FakeChannel.OFF.id),
                    MetaParameterOption(displayName = "CADENCE", value = FakeChannel.CADENCE.id),
                    MetaParameterOption(displayName = "HEART RATE", value = FakeChannel.HEART_RATE.id),
                    MetaParameterOption(displayName = "RIDER POWER", value = FakeChannel.RIDER_POWER.id)
                )
            )
        )
    }
}
