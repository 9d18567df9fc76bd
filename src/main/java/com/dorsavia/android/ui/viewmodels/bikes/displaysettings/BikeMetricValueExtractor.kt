/*
 * Function object mapping a TuneNumberInput to its Int, usable wherever such a lambda is expected.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.TuneInput

/**
 * Returns the number input's value.
 */
internal object BikeMetricValueExtractor : (TuneInput.TuneNumberInput) -> Int {
    override fun invoke(it: TuneInput.TuneNumberInput): Int = it.value
}
