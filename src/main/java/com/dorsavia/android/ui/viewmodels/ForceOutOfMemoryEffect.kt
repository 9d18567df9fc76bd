package com.dorsavia.android.ui.viewmodels

import com.dorsavia.core.logging.log
import kotlinx.coroutines.flow.FlowCollector

internal class ForceOutOfMemoryEffect {
    // Allocates 1 MiB blocks until the process runs out of memory.
    suspend fun FlowCollector<ScanState>.invoke() {
        log("Forced Out-of-Memory button pressed")
        // The list keeps every block reachable so none can be garbage collected.
        val memHog = mutableListOf<ByteArray>()
        // Never returns; the loop ends only by OutOfMemoryError.
        while (true) {
            val item = ByteArray(1024 * 1024)
            memHog.add(item)
        }
    }
}
