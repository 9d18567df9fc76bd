package com.dorsavia.turboconnect.db.entity.error

/**
 * State of an error record; the id is the value stored in the state column.
 */
enum class ErrorRecordState(val id: Int) {
    ACTIVE(0),
    COMPLETED(1);

    companion object {
        /**
         * Throws for an id that no state has.
         */
        fun from(id: Int): ErrorRecordState = entries.first { it.id == id }
    }
}
