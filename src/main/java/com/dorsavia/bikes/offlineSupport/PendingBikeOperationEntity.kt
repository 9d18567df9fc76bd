package com.dorsavia.bikes.offlineSupport

import androidx.activity.f_2
import androidx.activity.m_2
import androidx.compose.animation.core.g_2

/**
 * Row shape for the pending-operation table; serial number and type together form the primary key,
 * so equal instances map to the same row.
 */
class PendingBikeOperationEntity(val serialNumber: String, type: Int) {
    val type: Int

    init {
        // Type is validated by f_2.q before assignment, so an invalid value never reaches storage.
        f_2.q(type, "type")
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
        return ((this.serialNumber.hashCode() * 31) + g_2.c(this.type))
    }

    override fun toString(): String {
        return "PendingBikeOperationEntity(serialNumber=${this.serialNumber}, type=${m_2.r(this.type)})"
    }
}
