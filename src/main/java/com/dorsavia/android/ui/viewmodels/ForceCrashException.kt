package com.dorsavia.android.ui.viewmodels

/**
 * An exception that makes it quick to tell that a crash was thrown on purpose
 */
class ForceCrashException : Exception {

    // Custom exception with a message of your choice
    constructor(msg: String) : super(msg)

    // Default message, saying the crash was forced from the Debug screen
    constructor() : super("This crash was caused by clicking the Force Crash button on the Debug screen.")

}
