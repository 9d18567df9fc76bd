/*
 * Koin factory that reads the battery charge as a percentage from the last battery-status
 * broadcast and returns it as a Float.
 */
package com.dorsavia.turboconnect.koin

import org.koin.android.ext.koin.androidApplication

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object BatteryLevelDefinition: (Scope, ParametersHolder) -> Float {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Float {
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Sticky broadcast: a null receiver just returns the last battery status
        val batteryIntent: Intent? = scope.androidApplication().registerReceiver(null, intentFilter)
        return if (batteryIntent != null) {
            batteryIntent.let { intent ->
                val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                // Level is multiplied by 100 before dividing by the scale: level 45 on scale 50
                // gives 4500 / 50.0 = 90.0.
                val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                (level * 100)/scale.toFloat()
            }
        } else {
            // If no battery status is available, the result is 0.
            0f
        }
    }
}
