package com.dorsavia.turboconnect.db.entity.error

/**
 * An error record with the rule that its ruleId names.
 */
data class ErrorRecordWithRule(
    val error: ErrorRecord,
    val rule: ErrorRule,
)
