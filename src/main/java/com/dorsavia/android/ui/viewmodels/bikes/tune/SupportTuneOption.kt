/*
 * A fieldless singleton TuneIntent; as an object, it is equal only to itself.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

object SupportTuneOption : TuneIntent
