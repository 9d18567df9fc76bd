/*
 * Reads the whole stream into memory and writes it to the FIT directory as the id plus the file
 * extension.
 */
package com.dorsavia.android.repositories

import java.io.InputStream

class RawFitFileUploader(private val fileId: Long, private val repository: RidesRepository) {
    suspend fun upload(fitFile: InputStream) {
        val storageHelper = repository.storageHelper
        val name: String? = storageHelper.uploader.writeFile(
            fileName = "${fileId.toString()}${storageHelper.fileExtension}",
            directoryName = storageHelper.fitDirectory,
            byteArray = fitFile.readBytes()
        )
        // The ride's name is updated only when the writer returns a name.
        if (name != null) {
            repository.rideDao.updateName(fileId, name)
        }
    }
}
