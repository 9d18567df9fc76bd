/*
 * Builds the bike metrics translation local data source from a localization helper, shared
 * preferences and a file factory taken from the scope.
 */
package com.dorsavia.turboconnect.koin

import android.content.SharedPreferences
import com.dorsavia.turboconnect.repository.datasource.local.BikeMetricsTranslationLocalDataSource
import com.dorsavia.turboconnect.util.FileFactory
import com.dorsavia.turboconnect.util.LocalizationHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BikeMetricsTranslationDataSourceDefinition : (Scope, ParametersHolder) -> BikeMetricsTranslationLocalDataSource {
    /**
     * Each lookup throws a Koin resolution error if its type has no definition reachable from the
     * scope.
     */
    override fun invoke(scope: Scope, p2: ParametersHolder) = BikeMetricsTranslationLocalDataSource(
        scope.get<LocalizationHelper>(),
        scope.get<SharedPreferences>(),
        scope.get<FileFactory>()
    )
}
