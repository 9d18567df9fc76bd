/*
 * Converts each upstream Result2 into one BikeSettingsEvent for the discharge range extender first
 * setting. Loading emits ObserveDischargeRangeExtenderFirstValue with Resource.Loading, and
 * Failure emits BikeSettingFailureResult carrying the throwable's localized message, which may be
 * null.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction.*
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsEvent.*
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.browser.Result2
import app.bike.Resource

internal val ActionResultFlowMapper3 =
    { upstream: Flow<Result2>, action: BikeSettingsAction ->
        flow<BikeSettingsEvent> {
            upstream.collect { result ->
                when (result) {
                    Result2.Loading ->
                        emit(ObserveDischargeRangeExtenderFirstValue(Resource.Loading))
                    is Result2.Failure ->
                        emit(BikeSettingFailureResult(result.throwable.localizedMessage))
                    // Only here is the action cast, to DischargeRangeExtenderFirstChecked, and its
                    // isChecked is echoed as the confirmed value.
                    Result2.Success2 ->
                        emit(
                            ObserveDischargeRangeExtenderFirstValue(
                                Resource.Success((action as DischargeRangeExtenderFirstChecked).isChecked)
                            )
                        )
                }
            }
        }
    }
