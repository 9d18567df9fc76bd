package com.dorsavia.turboconnect.db.entity.error

class RemoteCompletedRuleCheckImpl(
    private val referenceTimestamp: Long,
    val rule : ErrorRule
) : RuleCheck{
    // Marks the error completed once its detection interval ended before the reference timestamp
    override fun execute(error: ErrorRecord): ErrorRecord {
        // Strictly less: an interval ending exactly at referenceTimestamp keeps the record open.
        // Example: timestamp 1000, interval 500, reference 1500 stays unchanged.
        return if((error.timestamp + rule.detectionInterval) < referenceTimestamp){
            error.copy(
                state = ErrorRecordState.COMPLETED
            )
        }else{
            // Records still inside the interval pass through unchanged.
            error
        }
    }
}
