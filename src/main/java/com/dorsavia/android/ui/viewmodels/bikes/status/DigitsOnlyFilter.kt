/*
 * Keeps only digit characters, so "25 km/h" becomes "25".
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

object DigitsOnlyFilter : (String) -> String {

    override operator fun invoke(value: String): String = value.filter { it.isDigit() }
}
