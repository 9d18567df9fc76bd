/*
 * A stateless singleton TuneIntent with no fields, so every use shares one instance.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

object PowerTuneOption : TuneIntent
