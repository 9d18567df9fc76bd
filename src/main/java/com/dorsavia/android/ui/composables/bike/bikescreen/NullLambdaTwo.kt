/*
 * Same shape: ignores its argument of any type and returns null.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

val NullLambdaTwo = { _: Any -> null }
