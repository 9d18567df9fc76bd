/*
 * Builds an AssistInfo from defaultResult, taking only currentScaling from data.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.diagnose.AssistInfo

suspend fun assistModeCombiner(defaultResult: AssistInfo, data: AssistInfo): AssistInfo =
    defaultResult.copy(currentScaling = data.currentScaling)
