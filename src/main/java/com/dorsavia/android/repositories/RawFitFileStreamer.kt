/*
 * Downloads the FIT file for the id through the search service and returns the response body as a
 * byte stream.
 */
package com.dorsavia.android.repositories

import java.io.InputStream

class RawFitFileStreamer(private val fileId: Long, private val repository: RidesRepository) {
    suspend fun openStream(): InputStream = repository.searchService.downloadFitFile(fileId).answer().byteStream()
}
