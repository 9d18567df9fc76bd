/*
 * Declares checks for file existence and file creation, by full path or by an optional directory
 * plus name.
 */
package com.dorsavia.turboconnect.util

import java.io.File

interface FileFactory {
    fun fileExists(filePath: String): Boolean
    fun createFile(fileDir: String?, fileName: String): File
    fun createFile(filePath: String): File
}
