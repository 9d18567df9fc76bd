package com.dorsavia.android.ui.viewmodels.bikes.settings

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction.*
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsResult.*
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import operation.OperationResult
import app.bike.Resource

/**
 * Maps each upstream operation state to a key-vibration result; the flow is cold, so nothing is
 * collected until a downstream collector subscribes.
 */
private val ActionResultFlowMapper =
    { upstream: Flow<OperationResult>, action: BikeSettingsAction ->
        flow<BikeSettingsResult> {
            upstream.collect { result ->
                when (result) {
                    OperationResult.Loading -> emit(ObserveBatteryKeyVibrationValue(Resource.Loading))
                    is OperationResult.Failure -> emit(BikeSettingFailureResult(result.throwable.localizedMessage))
                    OperationResult.Success -> emit(
                        ObserveBatteryKeyVibrationValue(
                            Resource.Success((action as RemoteKeyVibrationChecked).isChecked)
                        )
                    )
                }
            }
        }
    }
