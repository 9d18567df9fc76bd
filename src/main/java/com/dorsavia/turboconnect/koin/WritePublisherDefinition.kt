package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.WritePublisher
import org.koin.core.definition.Definition

/**
 * Shares the container's Json so serialization settings match other publishers.
 */
val WritePublisherDefinition: Definition<WritePublisher> = {
    WritePublisher(dispatcherProvider = get(), json = get())
}
