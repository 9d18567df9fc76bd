package com.dorsavia.turboconnect.model.auth

import com.dorsavia.turboconnect.db.entity.AccessToken

/**
 * A signed-in user as the SDK's authentication hands it to UserRepository.login: the user name
 * (the token's email claim) and the access token issued for it.
 */
data class UserCredentials(
    val userName: String,
    val token: AccessToken,
)
