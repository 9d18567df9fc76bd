/*
 * Builds the SDKTokenRemoteDataSource around the authWS instance, which Koin resolves by its
 * declared parameter type.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.SDKTokenRemoteDataSource
import org.koin.core.definition.Definition

internal val SdkTokenRemoteDataSourceDefinition: Definition<SDKTokenRemoteDataSource> = {
    SDKTokenRemoteDataSource(
        authWS = get(),
    )
}
