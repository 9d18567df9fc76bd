/*
 * Koin definition that builds TokenLocalDataSource on the preferences registered under the
 * SafeSharedPrefs qualifier, and an unregistered name fails resolution.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.local.TokenLocalDataSource
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val TokenLocalDataSourceDefinition: Definition<TokenLocalDataSource> = {
    TokenLocalDataSource(
        sharedPreferences = get(named("SafeSharedPrefs")),
    )
}
