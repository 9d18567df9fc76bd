package com.dorsavia.auth.user

/** The gender of the user's profile. */
enum class Gender { MALE, FEMALE, OTHER, NOT_SAY }
