package com.dorsavia.bikes.offlineSupport

import androidx.activity.f_2
import androidx.activity.m_2
import androidx.compose.animation.core.g_2

/**
 * Domain form of a pending operation; equality and hash cover both serial number and type,
 * matching the table's composite key.
 */
class PendingBikeOperation(val serialNumber: String, type: Int) {
    val type: Int

    init {
        // Type is checked through f_2.q before being stored, so construction fails on a value it
        // rejects.
        f_2.q(type, "type")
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
        return ((this.serialNumber.hashCode() * 31) + g_2.c(this.type))
    }

    override fun toString(): String {
        return "PendingBikeOperation(serialNumber=${this.serialNumber}, type=${m_2.r(this.type)})"
    }
}
