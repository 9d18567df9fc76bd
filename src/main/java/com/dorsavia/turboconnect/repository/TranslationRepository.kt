/*
 * Brings the locally stored translations up to the latest remote version, then serves lookups from
 * the local store. initTranslations fetches the latest version name from the remote source. It
 * stops if that fails or if the local store already has that version; otherwise it downloads the
 * translations, records the version and extracts the zip. The class is abstract, and log messages
 * name the concrete subclass so that each translation owner can be told apart. Failures are
 * logged, and nothing is returned to the caller.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.repository.datasource.local.TranslationsLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.TranslationRemoteDataSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal abstract class TranslationRepository(
    private val localDataSource: TranslationsLocalDataSource,
    private val remoteDataSource: TranslationRemoteDataSource
) {
    suspend fun initTranslations() = coroutineScope {
        launch {

            // This is the runtime class of the subclass instance, not TranslationRepository
            // itself.
            val translationOwner = this@TranslationRepository::class

            Log.i("Starting $translationOwner translation initialization")

            // The version is the last path segment of the file link; a result that is neither
            // Success nor Failure also ends the job without downloading.
            val translationVersion =when (val result = remoteDataSource.getLatestTranslationVersion()) {
                is Success -> result.data.fileLink.split("/").last()
                is Failure -> {
                    Log.w("Cannot download $translationOwner translations version, reason: ${result.localizedMessage}")
                    return@launch
                }
                else -> return@launch
            }

            if (localDataSource.hasLatestVersion(translationVersion)) {
                Log.d("$translationOwner translations version: $translationVersion is up to date")
                return@launch
            }

            val translations = remoteDataSource.getLatestTranslations(translationVersion)
            if (translations is Success) {
                localDataSource.updateVersion(translationVersion)
                //extracting of the downloaded zip
                localDataSource.saveAndExtractZip(translations.data)
            } else if (translations is Failure) {
                // On a failed download, neither the stored version nor the stored files are
                // changed.
                Log.w("Cannot download $translationOwner translations, reason: ${translations.localizedMessage}")
            }
        }.invokeOnCompletion { t ->
            t?.let {
                // The completion handler receives null on normal completion, so only cancellation
                // or an exception from the job is logged.
                Log.d(
                    "${this@TranslationRepository::class} translations job terminated with exception: $it"
                )
            }
        }
    }

    /**
     * This is a plain local lookup that does not wait for initTranslations, so before an update
     * completes it returns whatever the store already held.
     */
    fun getTranslation(key: String) = localDataSource.getTranslation(key)
}
