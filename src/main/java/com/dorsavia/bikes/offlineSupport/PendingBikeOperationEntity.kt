/*
 * Row type for the pending operation table, keyed by serial number and operation type; equality
 * and hashing use both fields, mirroring the composite primary key.
 */
package com.dorsavia.bikes.offlineSupport

class PendingBikeOperationEntity(val serialNumber: String, type: PendingBikeOperationType) {
    val type: PendingBikeOperationType

    init {
        this.type = type
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is PendingBikeOperationEntity) {
            return false
        }
        val pendingBikeOperationEntity = obj
        return this.serialNumber.equals(pendingBikeOperationEntity.serialNumber) && this.type == pendingBikeOperationEntity.type
    }

    override fun hashCode(): Int {
        // For example, a serial number hashing to 5 and a type hashing to 2 give 5*31+2 = 157.
        return ((this.serialNumber.hashCode() * 31) + this.type.hashCode())
    }

    override fun toString(): String {
        return "PendingBikeOperationEntity(serialNumber=${this.serialNumber}, type=${this.type})"
    }
}
