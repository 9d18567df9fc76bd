/*
 * Koin factory that builds an ErrorTranslationLocalDataSource from the scope's LocalizationHelper,
 * SharedPreferences and FileFactory. The parameters are ignored, so the result depends only on
 * what the scope returns for those three types.
 */
package com.dorsavia.turboconnect.koin

import android.content.SharedPreferences
import com.dorsavia.turboconnect.repository.datasource.local.ErrorTranslationLocalDataSource
import com.dorsavia.turboconnect.util.FileFactory
import com.dorsavia.turboconnect.util.LocalizationHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ErrorTranslationLocalDataSourceProvider : Function2<Scope, ParametersHolder, ErrorTranslationLocalDataSource> {
    override fun invoke(scope: Scope, it: ParametersHolder): ErrorTranslationLocalDataSource {

        val loc : LocalizationHelper = scope.get()
        // SharedPreferences is resolved without a qualifier, so this gets whichever single
        // instance the scope binds to that type.
        val sharedPrefs : SharedPreferences = scope.get()
        val fileFactory : FileFactory = scope.get()
        return ErrorTranslationLocalDataSource(
            loc, sharedPrefs, fileFactory
        )
    }

}
