/*
 * Keeps a local copy of the smart control settings in step with a remote version, and serves reads
 * from that local copy. initSmartControl asks the remote source for the latest version and
 * compares it with the local store. It downloads and saves a newer set only when the local copy is
 * not up to date. When the version or the download cannot be fetched and the local store holds no
 * data, default settings are loaded instead. The getters only delegate to the local data source,
 * so they return whatever initialization last stored.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.repository.datasource.local.SmartControlLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.SmartControlRemoteDataSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class SmartControlRepository(
    private val localDataSource: SmartControlLocalDataSource,
    private val remoteDataSource: SmartControlRemoteDataSource
) {
    /**
     * coroutineScope suspends the caller until the launched job finishes, so callers resume only
     * after the check, any download and any fallback are done.
     */
    suspend fun initSmartControl() = coroutineScope {
        launch {
            Log.i("Starting smart control initialization")
            when (val result =
                remoteDataSource.getSmartControlVersion()) {
                is Success -> {
                    // the version is the last path segment of the file link
                    val fileLinkParts = result.data.fileLink.split("/")
                    // For example, a link ending in "a/b/v3" yields "v3", and a link without any
                    // slash yields the whole link.
                    val version = fileLinkParts[fileLinkParts.lastIndex]
                    if (localDataSource.isUpToDate(version)) {
                        Log.d("Smart control setting is up to date")
                    } else {
                        // This runs in the same launched job, so the download finishes before
                        // initSmartControl returns.
                        downloadSmartControlSettings(version)
                    }
                }
                is Failure -> {
                    Log.w("Cannot get smart control version, reason: ${result.localizedMessage}")
                    // Defaults load only when nothing is stored, so a previously saved setting is
                    // kept when the remote check fails.
                    if (!localDataSource.hasData()) {
                        localDataSource.loadDefaultSmartControl()
                    }
                }
            }
        }
    }
    private suspend fun downloadSmartControlSettings(version: String) {
        when (val result = remoteDataSource.getSmartControl(version)) {
            is Success -> {
                // Old versions are deleted only after a successful save, keyed by the version just
                // stored.
                localDataSource.save(version, result.data)
                localDataSource.deleteOldFileVersions(version)
                Log.d("Successfully downloaded smart control for version: $version")
            }
            is Failure -> {
                Log.w("Cannot get smart control with version $version, reason: ${result.localizedMessage} ")
                // Same fallback as in initSmartControl: a failed download keeps any existing
                // setting and uses the defaults only on an empty store.
                if (!localDataSource.hasData()) {
                    localDataSource.loadDefaultSmartControl()
                }
            }
        }
    }

    suspend fun getSmartControlSetting() = localDataSource.smartControlSetting()

    suspend fun getSmartControlBikeTypeParamsByBikeType(bikeType: String) = localDataSource.getSmartControlBikeTypeParamsByBikeTpe(bikeType)
    suspend fun getSmartControlBikeTypeParamsByAgileId(agileId: Long) = localDataSource.getSmartControlBikeTypeParamsByAgileId(agileId)
}
