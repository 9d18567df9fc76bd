package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.TuneInput

/**
 * Same access as for number inputs, here for boolean inputs.
 */
internal object InputValueExtractor : (TuneInput.TuneBooleanInput) -> Boolean {
    override fun invoke(input: TuneInput.TuneBooleanInput): Boolean {
        return input.value
    }
}
