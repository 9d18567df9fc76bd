/*
 * Wraps a response body's source so that each read reports download progress, as a whole
 * percentage, to an optional producer scope and to the log.
 */
package com.dorsavia.turboconnect.util.retrofit

import com.dorsavia.turboconnect.log.Log

import kotlinx.coroutines.channels.ProducerScope

import okhttp3.ResponseBody

import okio.Buffer
import okio.ForwardingSource

class FlowForwardingSource(responseBody: ResponseBody): ForwardingSource(responseBody.source()) {

    private var bytesRead = 0L
    /**
     * Read once, on the first read. OkHttp reports -1 when the length is unknown.
     */
    private val contentLength: Float by lazy { responseBody.contentLength().toFloat() }
    var producerScope: ProducerScope<Int>? = null

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead = super.read(sink, byteCount)
        val extra = if (bytesRead != -1L) bytesRead else 0L
        this.bytesRead += extra

        // End of stream reports 100 and an unknown length reports 0. Otherwise progress is
        // cumulative bytes over length: 500 of 2000 gives 25. trySend does not suspend, and its
        // result is ignored.
        val progress: Float = if (bytesRead == -1L) {
            100f
        } else if (contentLength <= 0f) {
            0f
        } else {
            (this.bytesRead / contentLength) * 100
        }
        producerScope?.trySend(progress.toInt())
        Log.d("File download progress: $progress%")

        return bytesRead
    }
}
