package com.dorsavia.auth.user

/** The signed-in user's profile, as the sign-in service sends it and ProfileStore keeps it. */
data class Profile(
    val id: Long,
    val uuid: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val units: Units?,
    val height: Double?,
    val weight: Double?,
    val gender: Gender?,
)
