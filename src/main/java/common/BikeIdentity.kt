package common

import com.dorsavia.bikes.database.Bike

/**
 * Two bike records stand for the same bike when their serial numbers match, trimmed and ignoring
 * case, as the bike layer compares serial numbers; the other fields may differ between updates.
 */
fun Bike.isSameAs(other: Bike): Boolean = serialNumber.trim().equals(other.serialNumber.trim(), ignoreCase = true)
