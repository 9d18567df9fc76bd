/*
 * Supplies a freshly constructed CoroutineDispatchers whenever Koin runs this definition.
 */
package com.dorsavia.auth.koin

import app.browser.CoroutineDispatchers
import org.koin.core.definition.Definition

internal val CoroutineDispatchersFactory: Definition<CoroutineDispatchers> = {
    CoroutineDispatchers()
}
