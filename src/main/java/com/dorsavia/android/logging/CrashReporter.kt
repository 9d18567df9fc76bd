package com.dorsavia.android.logging

/** Starts crash reporting; [mode] is the app's mode ("prod"), reported as the release stage. */
interface CrashReporter {
    fun init(mode: String)
}
