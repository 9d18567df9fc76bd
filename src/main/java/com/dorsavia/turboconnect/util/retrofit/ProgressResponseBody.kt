/*
 * Response body whose source counts progress. It exposes progress as a cold flow that attaches its
 * producer scope to the source only while the flow is collected.
 */
package com.dorsavia.turboconnect.util.retrofit

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import okhttp3.MediaType
import okhttp3.ResponseBody

import okio.BufferedSource
import okio.buffer

class ProgressResponseBody(private val responseBody: ResponseBody) : ResponseBody() {

    private val flowSource = FlowForwardingSource(responseBody)
    private val bufferedSource: BufferedSource by lazy { flowSource.buffer() }

    val progressFlow: Flow<Int> = callbackFlow<Int> {
        flowSource.producerScope = this
        // When collection ends, the scope is detached and the underlying body is closed. Reads
        // made before collection starts are not reported.
        awaitClose {
            flowSource.producerScope = null
            responseBody.close()
        }
    }

    override fun contentLength() = responseBody.contentLength()
    override fun contentType(): MediaType? = responseBody.contentType()
    override fun source() = bufferedSource
}
