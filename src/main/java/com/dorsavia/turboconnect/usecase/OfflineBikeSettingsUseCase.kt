package com.dorsavia.turboconnect.usecase

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.providers.TuneConfigurationRepository
import com.dorsavia.turboconnect.pubsub.OfflineParameterReader
import kotlinx.serialization.json.Json

/**
 * This class is relevant when using the SDK in offline mode.
 */
internal class OfflineBikeSettingsUseCase(
    dispatchers: DispatcherProvider,
    parameterReader: OfflineParameterReader,
    tuneConfigurationRepository: TuneConfigurationRepository,
    jsonSerializer: Json
) :
    BikeSettingsUseCase(dispatchers, parameterReader, tuneConfigurationRepository, jsonSerializer)
