/*
 * Koin factory that builds a DeviceInfoProvider from the app's own package metadata and from two
 * more dependencies that the scope resolves by their expected types.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import com.dorsavia.turboconnect.util.getPackageInfoCompat
import com.dorsavia.turboconnect.util.getVersionCode
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceInfoProviderDefinition :
    Function2<Scope, ParametersHolder, DeviceInfoProvider> {
    override fun invoke(scope: Scope, parameterSet: ParametersHolder): DeviceInfoProvider {
        return DeviceInfoProvider(
            appVersionName = scope.androidContext().let {
                // A null versionName becomes an empty string, so the provider always receives a
                // non-null name.
                it.packageManager.getPackageInfoCompat(it.packageName).versionName.orEmpty()
            },
            appVersionCode = scope.androidContext().let {
                // The package info is looked up a second time here to read the version code
                // through the getVersionCode helper.
                it.packageManager
                    .getPackageInfoCompat(it.packageName)
                    .getVersionCode()
            },
            scope.get(),
            scope.get(),
        )
    }
}
