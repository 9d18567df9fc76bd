/*
 * A Bike that also carries its info and a last-seen value.
 */
package com.dorsavia.turboconnect.model

interface BikeWithInfo : Bike {
    val bikeInfo: BikeInfo
    val lastSeen: Long
    fun copy(lastSeen: Long): BikeWithInfo
}
