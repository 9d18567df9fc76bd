package com.dorsavia.android.ui.viewmodels.bikes.settings

import app.bike.TuneParameter2

// A parameter value of 1 means the setting is switched on.
object DischargeRangeExtenderFirstPredicate : Function1<TuneParameter2, Boolean> {
    override fun invoke(parameterValue: TuneParameter2): Boolean {
        // Any value other than 1, such as 0 or 2, reads as off.
        return parameterValue.value == 1
    }
}
