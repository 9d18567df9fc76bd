/*
 * Builds a FileHelper from the Android Application, a second dependency whose type Koin infers
 * from the constructor, and a FileFactory.
 */
package com.dorsavia.turboconnect.koin

import org.koin.android.ext.koin.androidApplication
import com.dorsavia.turboconnect.util.FileFactory
import com.dorsavia.turboconnect.util.FileHelper
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val FileHelperFactory: (scope: Scope, parametersHolder: ParametersHolder) -> FileHelper = { scope, _ ->

    FileHelper(
        scope.androidApplication(),
        scope.get(),
        scope.get<FileFactory>()
    )
}
