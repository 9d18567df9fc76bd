/*
 * Value type naming one pending operation on a bike by its serial number and operation type; two
 * instances are equal exactly when both fields are equal.
 */
package com.dorsavia.bikes.offlineSupport

class PendingBikeOperation(val serialNumber: String, type: PendingBikeOperationType) {
    val type: PendingBikeOperationType

    init {
        this.type = type
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is PendingBikeOperation) {
            return false
        }
        val pendingBikeOperation = obj
        return this.serialNumber.equals(pendingBikeOperation.serialNumber) && this.type == pendingBikeOperation.type
    }

    override fun hashCode(): Int {
        // A serial number hashing to 5 and a type hashing to 2 give 5*31+2 = 157.
        return ((this.serialNumber.hashCode() * 31) + this.type.hashCode())
    }

    override fun toString(): String {
        return "PendingBikeOperation(serialNumber=${this.serialNumber}, type=${this.type})"
    }
}
