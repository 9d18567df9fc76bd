package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.TuneInput

/**
 * Returns the number input's value untyped so callers can treat inputs uniformly.
 */
internal object BikeMetricValueExtractor : (TuneInput.TuneNumberInput) -> Any? {
    override fun invoke(it: TuneInput.TuneNumberInput): Any? = it.value
}
