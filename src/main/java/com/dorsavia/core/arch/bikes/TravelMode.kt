package com.dorsavia.core.arch.bikes

/**
 * One travel mode the bike offers as its default (TravelModesFlow builds it from the bike's option
 * list, the startup-assist screen shows and picks it).
 */
data class TravelMode(
    val name: String,
    val value: Int,
)
