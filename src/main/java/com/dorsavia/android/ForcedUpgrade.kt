/*
 * Holds a forced upgrade's type as both a task state and a connected task; equality and hash code
 * depend only on that type.
 */
package com.dorsavia.android

class ForcedUpgrade(@JvmField val type: Int) : TaskState, ConnectedTask {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ForcedUpgrade) {
            return false
        }
        return type == other.type
    }

    override fun hashCode(): Int = type.hashCode()

    override fun toString(): String = "ForcedUpgrade(type=$type)"
}
