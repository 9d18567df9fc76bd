package com.dorsavia.auth.user

/** The unit system of the user's profile. */
enum class Units { METRIC, IMPERIAL }
