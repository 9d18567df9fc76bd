package com.dorsavia.turboconnect.usecase.diagnose

/**
 * Suspends only as long as triggerServiceRecall does.
 */
suspend fun ServiceRecallUseCase.runServiceRecall() {
    triggerServiceRecall()
}
