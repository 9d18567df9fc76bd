package com.dorsavia.core.logging

import java.util.concurrent.ConcurrentLinkedQueue

class LogLineBuffer {

    internal val logLines = ConcurrentLinkedQueue<LogLine>()

    /**
     * Adds a tree to the shared LogTree array, so each created buffer receives every later log
     * line.
     */
    init {
        // queue every recorded log line in this buffer
        LogTree.treeArray = LogTree.treeArray.plus(LogTree(false) { logLines.add(it) })
    }
}
