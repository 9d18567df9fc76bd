/*
 * Returns the first id as text; an empty array gives "0".
 */
package com.dorsavia.turboconnect.api.diagnose

internal object SoftwareVersionConverter : (LongArray) -> Any {
    override fun invoke(ids: LongArray) = ids.firstOrNull()?.toString() ?: 0L.toString()
}
