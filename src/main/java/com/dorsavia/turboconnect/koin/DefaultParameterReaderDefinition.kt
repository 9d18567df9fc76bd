/*
 * Koin definition that creates a DefaultParameterReader with no dependencies from the container.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.DefaultParameterReader
import org.koin.core.definition.Definition

internal val DefaultParameterReaderDefinition: Definition<DefaultParameterReader> = { DefaultParameterReader() }
