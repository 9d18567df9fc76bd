// Stand-in for the vendor activity SDK's upload outcome (not served by any registry): success, or the
// failure with its cause.
package common

sealed class UploadResult {
    object Success : UploadResult()

    data class Failure(val throwable: Throwable) : UploadResult()
}
