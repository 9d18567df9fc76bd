/*
 * Builds the WritePublisher from the dispatchers and JSON serializer resolved from Koin.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.WritePublisher
import org.koin.core.definition.Definition

internal val WritePublisherDefinition: Definition<WritePublisher> = {
    WritePublisher(dispatchers = get(), jsonSerializer = get())
}
