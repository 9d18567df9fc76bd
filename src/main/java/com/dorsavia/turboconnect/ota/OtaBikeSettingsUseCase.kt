/*
 * Declares an OTA-package subclass of BikeSettingsUseCase that adds no behaviour of its own.
 */
package com.dorsavia.turboconnect.ota

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.providers.TuneConfigurationRepository
import com.dorsavia.turboconnect.pubsub.ParameterReader
import com.dorsavia.turboconnect.usecase.BikeSettingsUseCase

/**
 * Every constructor argument goes unchanged to the base class.
 */
internal class OtaBikeSettingsUseCase(
    dispatchers: DispatcherProvider,
    parameterReader: ParameterReader,
    tuneConfigurationRepository: TuneConfigurationRepository,
    jsonSerializer: kotlinx.serialization.json.Json
) : BikeSettingsUseCase(
    dispatchers,
    parameterReader,
    tuneConfigurationRepository,
    jsonSerializer
)
