/*
 * Setting for the record status icon, with values 0 to 4 that are written unchanged. Its meta
 * describes the setting as five named options, one for each raw value. The apply and subscribe
 * overrides only delegate to the base class, and their purpose is to carry the write and read
 * access policies.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.tune.MetaControlType
import com.dorsavia.turboconnect.model.tune.MetaParameterOption
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta
import com.dorsavia.turboconnect.security.AccessPolicy

internal class RecordStatusIcon : TunableParameterWithoutNotifyBase<Int>(
    displayName = "Record Status Icon",
    description = "Set record status icon",
    parameter = Parameters.System.RecordStatusIcon
) {
    /**
     * The range 0..4 matches the five option values listed in meta, so each raw value that passes
     * this range has a label.
     */
    override val range = 0..4
    override val step = 1
    override fun getParameterValue(input: Int): Int {
        return input
    }

    override fun getTuneValueFor(parameterValue: Int): Int {
        return parameterValue
    }

    /**
     * The meta is rebuilt on every access: it copies the base meta and replaces the parameter type
     * and control type. Picking "Recording", for example, writes the raw value 2.
     */
    override val meta: ParameterMeta
        get() {
        return super.meta.copy(
            parameterType = MetaParameterType.RECORD_STATUS_ICON,
            controlType =
            MetaControlType.OPTION(
                values = listOf(
                    MetaParameterOption("NoIcon", 0),
                    MetaParameterOption("Ready", 1),
                    MetaParameterOption("Recording", 2),
                    MetaParameterOption("Paused", 3),
                    MetaParameterOption("Stopped", 4),
                )
            )
        )
    }

    /**
     * The write policy annotation applies to this override, which otherwise behaves exactly like
     * the base apply.
     */
    @AccessPolicy(Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_RECORD_STATUS_ICON_WRITE)
    override fun apply(value: Int, callback: ((Result<Unit>) -> Unit)): Result<Disposable> {
        return super.apply(value, callback)
    }

    /**
     * The read policy annotation applies to this override, which otherwise behaves exactly like
     * the base subscribe.
     */
    @AccessPolicy(Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_RECORD_STATUS_ICON_READ)
    override fun subscribe(callback: (Int) -> Unit): Result<Disposable> {
        return super.subscribe(callback)
    }
}
