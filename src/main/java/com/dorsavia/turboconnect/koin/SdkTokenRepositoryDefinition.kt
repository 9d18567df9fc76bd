/*
 * Builds the SDKTokenRepository from local and remote data sources plus credentials taken from the
 * app's string resources.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.R
import com.dorsavia.turboconnect.model.auth.SdkCredentials
import com.dorsavia.turboconnect.repository.SDKTokenRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

internal val SdkTokenRepositoryDefinition: Definition<SDKTokenRepository> = {
    SDKTokenRepository(
        credentials = SdkCredentials(
                appId = androidContext().getString(R.string.app_id),
                appSecret = androidContext().getString(R.string.app_secret)
        ),
        localDataSource = get(),
        remoteDataSource = get()
    )
}
