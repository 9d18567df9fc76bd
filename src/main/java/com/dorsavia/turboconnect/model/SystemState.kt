/*
 * Maps integer ids to system-state constants, serialized through SystemStateSerializer instead of
 * default enum handling.
 */
package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.util.serializers.SystemStateSerializer
import kotlinx.serialization.Serializable

@Serializable(with = SystemStateSerializer::class)
enum class SystemState(val id: Int) {
  OFF(0),
  ON(1),
  RESET(2),
  LOCKED(3);

  companion object {
    /**
     * Unknown ids, such as 4, throw rather than return null.
     */
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun from(id: Int): SystemState = entries.find { it.id == id }
        ?: throw IllegalArgumentException("No mapping for SystemState value: $id")
  }
}
