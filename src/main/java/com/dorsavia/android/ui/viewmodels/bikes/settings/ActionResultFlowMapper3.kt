package com.dorsavia.android.ui.viewmodels.bikes.settings

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction.*
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsResult.*
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import operation.OperationResult
import app.bike.Resource

/**
 * Same mapping as the key-vibration mapper, but for the discharge range extender setting.
 */
private val ActionResultFlowMapper =
    { upstream: Flow<OperationResult>, action: BikeSettingsAction ->
        flow<BikeSettingsResult> {
            upstream.collect { result ->
                when (result) {
                    // Loading and Success both feed ObserveDischargeRangeExtenderFirstValue, so
                    // the UI sees loading, then the checked value.
                    OperationResult.Loading ->
                        emit(ObserveDischargeRangeExtenderFirstValue(Resource.Loading))
                    is OperationResult.Failure ->
                        emit(BikeSettingFailureResult(result.throwable.localizedMessage))
                    OperationResult.Success ->
                        emit(
                            ObserveDischargeRangeExtenderFirstValue(
                                Resource.Success((action as DischargeRangeExtenderFirstChecked).isChecked)
                            )
                        )
                }
            }
        }
    }
