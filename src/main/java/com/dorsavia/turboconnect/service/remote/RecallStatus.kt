/*
 * Statuses that ServiceActivityService joins with commas into its default status filter.
 */
package com.dorsavia.turboconnect.service.remote

enum class RecallStatus {
    TO_DO,
    UPCOMING,
    OVERDUE,
}
