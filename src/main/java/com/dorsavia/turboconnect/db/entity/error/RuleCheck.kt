/*
 * Defines one check that takes an error record and returns it, possibly changed.
 */
package com.dorsavia.turboconnect.db.entity.error

interface RuleCheck {
    fun execute(error: ErrorRecord): ErrorRecord
}
