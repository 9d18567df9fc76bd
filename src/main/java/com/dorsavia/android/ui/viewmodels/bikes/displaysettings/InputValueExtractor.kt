package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.TuneInput

/**
 * Same untyped access as for number inputs, here for boolean inputs.
 */
internal object InputValueExtractor : (TuneInput.TuneBooleanInput) -> Any? {
    override fun invoke(input: TuneInput.TuneBooleanInput): Any? {
        return input.value
    }
}
