/*
 * Maps each Result2 from upstream to one BikeSettingsEvent for the remote key vibration toggle:
 * Loading and Success2 update ObserveBatteryKeyVibrationValue, and Failure becomes
 * BikeSettingFailureResult with the throwable's localized message.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction.*
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsEvent.*
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.browser.Result2
import app.bike.Resource

internal val ActionResultFlowMapper2 =
    { upstream: Flow<Result2>, action: BikeSettingsAction ->
        flow<BikeSettingsEvent> {
            upstream.collect { result ->
                when (result) {
                    Result2.Loading -> emit(ObserveBatteryKeyVibrationValue(Resource.Loading))
                    is Result2.Failure -> emit(BikeSettingFailureResult(result.throwable.localizedMessage))
                    // The action is cast only on success, so it must be a
                    // RemoteKeyVibrationChecked by then, and its isChecked becomes the reported
                    // value.
                    Result2.Success2 -> emit(
                        ObserveBatteryKeyVibrationValue(
                            Resource.Success((action as RemoteKeyVibrationChecked).isChecked)
                        )
                    )
                }
            }
        }
    }
