package com.dorsavia.android.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast

/** Starts [intent]; when no installed app can open it, a toast says so instead of a crash. */
fun Context.startActivityOrToast(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, "No app found to open this content.", Toast.LENGTH_SHORT).show()
    }
}
