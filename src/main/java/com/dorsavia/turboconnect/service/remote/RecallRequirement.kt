/*
 * Single requirement value, sent by its name as ServiceActivityService's default requirement
 * query.
 */
package com.dorsavia.turboconnect.service.remote

enum class RecallRequirement {
    RECALL,
}
