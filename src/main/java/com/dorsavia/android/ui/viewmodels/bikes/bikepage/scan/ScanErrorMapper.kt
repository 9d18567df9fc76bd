/*
 * Wraps the localized message of any throwable, which may be null, into a MyBikesFailure result.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

internal object ScanErrorMapper {
    fun map(e: Throwable): MyBikesScreenResult.MyBikesFailure {
        return MyBikesScreenResult.MyBikesFailure(e.localizedMessage)
    }
}
