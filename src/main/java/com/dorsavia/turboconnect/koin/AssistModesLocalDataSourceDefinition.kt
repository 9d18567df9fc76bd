/*
 * Builds the local data source for assist modes from five container dependencies. One of them has
 * its type inferred from the constructor parameter and is picked by the qualifier
 * "assetsInputStreamFactory".
 */
package com.dorsavia.turboconnect.koin

import android.content.SharedPreferences
import com.dorsavia.turboconnect.repository.datasource.local.AssistModesLocalDataSource
import com.dorsavia.turboconnect.util.FileFactory
import com.dorsavia.turboconnect.util.FileHelper
import kotlinx.serialization.json.Json
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AssistModesLocalDataSourceDefinition : (Scope, ParametersHolder) -> AssistModesLocalDataSource {
    override fun invoke(scope: Scope, p2: ParametersHolder): AssistModesLocalDataSource {
        val json = scope.get<Json>()
        val preferences = scope.get<SharedPreferences>()
        val fileFactory = scope.get<FileFactory>()
        val fileHelper = scope.get<FileHelper>()
        // Arguments are positional, so their order here must match the constructor, not the order
        // of the lookups above.
        return AssistModesLocalDataSource(
            json,
            fileHelper,
            scope.get(named("assetsInputStreamFactory")),
            fileFactory,
            preferences
        )
    }
}
