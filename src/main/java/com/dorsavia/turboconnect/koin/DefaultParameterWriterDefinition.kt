/*
 * Koin definition creating a DefaultParameterWriter through its no-argument constructor, with
 * nothing resolved from the container.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.DefaultParameterWriter
import org.koin.core.definition.Definition

internal val DefaultParameterWriterDefinition: Definition<DefaultParameterWriter> = {
    DefaultParameterWriter()
}
