/*
 * Creates a ServiceInstructionTranslationLocalDataSource from the scope's SharedPreferences,
 * FileFactory and LocalizationHelper. The SharedPreferences lookup is unqualified, so it resolves
 * the default definition of that type, not the SafeSharedPrefs one used for the SQLCipher helper.
 */
package com.dorsavia.turboconnect.koin

import android.content.SharedPreferences
import com.dorsavia.turboconnect.repository.datasource.local.ServiceInstructionTranslationLocalDataSource
import com.dorsavia.turboconnect.util.FileFactory
import com.dorsavia.turboconnect.util.LocalizationHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ServiceInstructionTranslationLocalDataSourceFactory = { scope: Scope, _: ParametersHolder ->
    ServiceInstructionTranslationLocalDataSource(
        sharedPreferences = scope.get<SharedPreferences>(),
        fileFactory = scope.get<FileFactory>(),
        localizationHelper = scope.get<LocalizationHelper>()
    )
}
