/*
 * Exposes the service recall as a suspend step that calls triggerServiceRecall.
 */
package com.dorsavia.turboconnect.usecase.diagnose

internal suspend fun ServiceRecallUseCase.runServiceRecall() {
    triggerServiceRecall()
}
