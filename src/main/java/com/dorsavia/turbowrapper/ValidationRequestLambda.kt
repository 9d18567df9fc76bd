package com.dorsavia.turbowrapper

import app.bike.SourceBike

/**
 * Every request is answered with false, whatever the bike.
 */
class ValidationRequestLambda {
    // The bike is not checked; every request is answered with false.
    suspend operator fun invoke(sourceBike: SourceBike): Boolean {
        return false
    }
}
